package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DeleteCredentialRecordResp: only the members the console calls. */
public class DeleteCredentialRecordResp {
    private Error error;
    public DeleteCredentialRecordResp() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
}
