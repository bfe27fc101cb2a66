package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.AddCredentialRecordResp: only the members the console calls. */
public class AddCredentialRecordResp {
    private Error error;
    public AddCredentialRecordResp() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
}
