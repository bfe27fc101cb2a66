package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UpdateCredentialRecordResp: only the members the console calls. */
public class UpdateCredentialRecordResp {
    private Error error;
    public UpdateCredentialRecordResp() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
}
