package telnerex.msgs.web.GuiServer;
/* Stand-in for the backend message class GuiServer.Certificate: only the members the console calls. */
import java.util.List;
public class Certificate {
    private Integer cACertificateRotation;
    private List<ClientCertificate> certificates;
    private Integer clientCertificateRotation;
    private Boolean forceClientAuth;
    public Certificate() { }
    public Certificate setCACertificateRotation(Integer cACertificateRotation) { this.cACertificateRotation = cACertificateRotation; return this; }
    public Certificate setCertificates(List<ClientCertificate> certificates) { this.certificates = certificates; return this; }
    public Certificate setClientCertificateRotation(Integer clientCertificateRotation) { this.clientCertificateRotation = clientCertificateRotation; return this; }
    public Certificate setForceClientAuth(Boolean forceClientAuth) { this.forceClientAuth = forceClientAuth; return this; }
}
