package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DeleteCredentialRecordReq: only the members the console calls. */
import java.util.List;
public class DeleteCredentialRecordReq {
    private List<CredentialRecordInfo> credentialRecordInfo;
    public DeleteCredentialRecordReq() { }
    public DeleteCredentialRecordReq setCredentialRecordInfo(List<CredentialRecordInfo> credentialRecordInfo) { this.credentialRecordInfo = credentialRecordInfo; return this; }
}
