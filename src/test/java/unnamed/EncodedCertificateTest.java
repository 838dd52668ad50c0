package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import org.junit.Test;

public class EncodedCertificateTest {
    private static final String PEM = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBbjCCARWgAwIBAgIUOTk6at3RK4SsYpNp4BxYhydIm6EwCgYIKoZIzj0EAwIw\n"
            + "DDEKMAgGA1UEAwwBdDAgFw0yNjEyMTYwOTU1MTFaGA8yMTI2MTEyMjA5NTUxMVow\n"
            + "DDEKMAgGA1UEAwwBdDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABGM7snFZER3V\n"
            + "mVFhYrhVId5w/pLFdU2EswxBXuaRW/5GKMq2VAYww42gUX1lJVbg/7Ql0bZRf2Ko\n"
            + "ySLGi6EFX7+jUzBRMB0GA1UdDgQWBBQgP2ktB7fATLfVqsUqln9tMo/FnzAfBgNV\n"
            + "HSMEGDAWgBQgP2ktB7fATLfVqsUqln9tMo/FnzAPBgNVHRMBAf8EBTADAQH/MAoG\n"
            + "CCqGSM49BAMCA0cAMEQCIAICoPeijDLGnw9jRgMYiIIfg8IlR7VslWA4vNldxzNf\n"
            + "AiAVyz7BYgFXEELm6eL5Agh6iZH5PtNUCoq/4CSb9WcwAQ==\n"
            + "-----END CERTIFICATE-----\n";

    @Test
    public void givenBytesOtherwiseTheWrappedCertificate() throws Exception {
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(PEM.getBytes(StandardCharsets.US_ASCII)));
        byte[] bytes = {1, 2, 3};
        EncodedCertificate encoded = new EncodedCertificate(cert, bytes);
        assertSame(bytes, encoded.getEncoded());
        assertEquals(cert.getSubjectX500Principal(), encoded.getSubjectX500Principal());
        assertEquals(cert.getSerialNumber(), encoded.getSerialNumber());
        assertEquals(cert.getBasicConstraints(), encoded.getBasicConstraints());
        encoded.verify(cert.getPublicKey());
    }
}
