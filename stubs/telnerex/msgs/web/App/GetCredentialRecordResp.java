package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetCredentialRecordResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetCredentialRecordResp {
    private List<CredentialRecordInfo> credentialRecordInfo;
    public GetCredentialRecordResp() { }
    public List<CredentialRecordInfo> getCredentialRecordInfo() { if (credentialRecordInfo == null) { credentialRecordInfo = new ArrayList<>(); } return credentialRecordInfo; }
}
