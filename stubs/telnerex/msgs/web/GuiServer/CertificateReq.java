package telnerex.msgs.web.GuiServer;
/* Stand-in for the backend message class GuiServer.CertificateReq: only the members the console calls. */
public class CertificateReq {
    private Certificate certificateInfo;
    private Integer makeTempCertClientID;
    private Operation operation;
    public CertificateReq() { }
    public CertificateReq setCertificateInfo(Certificate certificateInfo) { this.certificateInfo = certificateInfo; return this; }
    public CertificateReq setMakeTempCertClientID(Integer makeTempCertClientID) { this.makeTempCertClientID = makeTempCertClientID; return this; }
    public Operation getOperation() { return operation; }
    public CertificateReq setOperation(Operation operation) { this.operation = operation; return this; }
}
