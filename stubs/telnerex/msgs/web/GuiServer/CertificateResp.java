package telnerex.msgs.web.GuiServer;
/* Stand-in for the backend message class GuiServer.CertificateResp: only the members the console calls. */
public class CertificateResp {
    private Certificate certificateInfo;
    public CertificateResp() { }
}
