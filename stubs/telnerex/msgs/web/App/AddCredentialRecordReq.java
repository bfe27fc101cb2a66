package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.AddCredentialRecordReq: only the members the console calls. */
import java.util.List;
public class AddCredentialRecordReq {
    private List<CredentialRecordInfo> credentialRecordInfo;
    public AddCredentialRecordReq() { }
    public AddCredentialRecordReq setCredentialRecordInfo(List<CredentialRecordInfo> credentialRecordInfo) { this.credentialRecordInfo = credentialRecordInfo; return this; }
}
