/*
 * Presents a given X509Certificate as a second object: each method overridden here calls the same
 * method on the wrapped certificate with the same arguments and returns its result unchanged, and
 * checked exceptions pass straight through. equals and hashCode are not overridden, so they come
 * from Certificate, which compares encoded forms; since getEncoded also delegates, a wrapper and
 * the certificate it wraps compare equal and hash alike.
 */
package unnamed;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;
import javax.security.auth.x500.X500Principal;

/**
 * An X509Certificate that passes every call to the certificate it wraps.
 */
public class CertificateWrapper extends X509Certificate {
    /**
     * Set once in the constructor and read by every override; the constructor accepts null, and
     * any delegating call on such a wrapper then throws NullPointerException.
     */
    private final X509Certificate wrapped;

    public CertificateWrapper(X509Certificate wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * Names of critical extensions; together with hasUnsupportedCriticalExtension this lets path
     * validation reject certificates that carry unknown critical extensions.
     */
    @Override
    public Set<String> getCriticalExtensionOIDs() {
        return wrapped.getCriticalExtensionOIDs();
    }

    @Override
    public byte[] getExtensionValue(String oid) {
        return wrapped.getExtensionValue(oid);
    }

    @Override
    public Set<String> getNonCriticalExtensionOIDs() {
        return wrapped.getNonCriticalExtensionOIDs();
    }

    @Override
    public boolean hasUnsupportedCriticalExtension() {
        return wrapped.hasUnsupportedCriticalExtension();
    }

    /**
     * Checks against the current time through the wrapped certificate, so the expiry rules are
     * exactly the wrapped certificate's own.
     */
    @Override
    public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException {
        wrapped.checkValidity();
    }

    /**
     * The same check for a date the caller gives, such as a signing time, rather than now.
     */
    @Override
    public void checkValidity(Date date) throws CertificateExpiredException, CertificateNotYetValidException {
        wrapped.checkValidity(date);
    }

    @Override
    public int getVersion() {
        return wrapped.getVersion();
    }

    @Override
    public BigInteger getSerialNumber() {
        return wrapped.getSerialNumber();
    }

    @Override
    public Principal getIssuerDN() {
        return wrapped.getIssuerDN();
    }

    @Override
    public X500Principal getIssuerX500Principal() {
        return wrapped.getIssuerX500Principal();
    }

    @Override
    public Principal getSubjectDN() {
        return wrapped.getSubjectDN();
    }

    @Override
    public X500Principal getSubjectX500Principal() {
        return wrapped.getSubjectX500Principal();
    }

    @Override
    public Date getNotBefore() {
        return wrapped.getNotBefore();
    }

    @Override
    public Date getNotAfter() {
        return wrapped.getNotAfter();
    }

    /**
     * The DER-encoded to-be-signed part, the bytes the signature covers, taken from the wrapped
     * certificate.
     */
    @Override
    public byte[] getTBSCertificate() throws CertificateEncodingException {
        return wrapped.getTBSCertificate();
    }

    @Override
    public byte[] getSignature() {
        return wrapped.getSignature();
    }

    @Override
    public String getSigAlgName() {
        return wrapped.getSigAlgName();
    }

    @Override
    public String getSigAlgOID() {
        return wrapped.getSigAlgOID();
    }

    @Override
    public byte[] getSigAlgParams() {
        return wrapped.getSigAlgParams();
    }

    @Override
    public boolean[] getIssuerUniqueID() {
        return wrapped.getIssuerUniqueID();
    }

    @Override
    public boolean[] getSubjectUniqueID() {
        return wrapped.getSubjectUniqueID();
    }

    /**
     * Per X509Certificate, null when the certificate has no key usage extension, so callers must
     * handle null rather than an empty array.
     */
    @Override
    public boolean[] getKeyUsage() {
        return wrapped.getKeyUsage();
    }

    @Override
    public List<String> getExtendedKeyUsage() throws CertificateParsingException {
        return wrapped.getExtendedKeyUsage();
    }

    /**
     * Per X509Certificate, -1 for a certificate that is not a CA, otherwise its path length limit,
     * with Integer.MAX_VALUE meaning unlimited.
     */
    @Override
    public int getBasicConstraints() {
        return wrapped.getBasicConstraints();
    }

    @Override
    public Collection<List<?>> getSubjectAlternativeNames() throws CertificateParsingException {
        return wrapped.getSubjectAlternativeNames();
    }

    @Override
    public Collection<List<?>> getIssuerAlternativeNames() throws CertificateParsingException {
        return wrapped.getIssuerAlternativeNames();
    }

    @Override
    public byte[] getEncoded() throws CertificateEncodingException {
        return wrapped.getEncoded();
    }

    @Override
    public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException,
            InvalidKeyException, NoSuchProviderException, SignatureException {
        wrapped.verify(key);
    }

    @Override
    public void verify(PublicKey key, String sigProvider) throws CertificateException,
            NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException {
        wrapped.verify(key, sigProvider);
    }

    /**
     * The Provider overload declares no NoSuchProviderException, unlike the String one, because
     * the provider object is given directly.
     */
    @Override
    public void verify(PublicKey key, Provider sigProvider) throws CertificateException,
            NoSuchAlgorithmException, InvalidKeyException, SignatureException {
        wrapped.verify(key, sigProvider);
    }

    @Override
    public String toString() {
        // Delegates so that logs show the wrapped certificate's text; the output carries nothing
        // of the wrapper itself.
        return wrapped.toString();
    }

    @Override
    public PublicKey getPublicKey() {
        return wrapped.getPublicKey();
    }
}
