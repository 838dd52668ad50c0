/*
 * Wraps an X509Certificate but answers getEncoded with the byte array given at construction,
 * returning that same array on each call.
 */
package unnamed;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public final class EncodedCertificate extends CertificateWrapper {
    public final byte[] encoded;

    public EncodedCertificate(X509Certificate certificate, byte[] encoded) {
        super(certificate);
        this.encoded = encoded;
    }

    @Override
    public final byte[] getEncoded() throws CertificateEncodingException {
        return this.encoded;
    }
}
