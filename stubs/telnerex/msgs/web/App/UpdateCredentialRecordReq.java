package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UpdateCredentialRecordReq: only the members the console calls. */
import java.util.List;
public class UpdateCredentialRecordReq {
    private List<CredentialRecordInfo> credentialRecordInfo;
    public UpdateCredentialRecordReq() { }
    public UpdateCredentialRecordReq setCredentialRecordInfo(List<CredentialRecordInfo> credentialRecordInfo) { this.credentialRecordInfo = credentialRecordInfo; return this; }
}
