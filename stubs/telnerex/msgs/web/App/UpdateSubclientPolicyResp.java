package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UpdateSubclientPolicyResp: only the members the console calls. */
public class UpdateSubclientPolicyResp {
    private Error error;
    public UpdateSubclientPolicyResp() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
}
