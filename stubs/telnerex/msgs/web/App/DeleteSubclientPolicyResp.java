package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DeleteSubclientPolicyResp: only the members the console calls. */
public class DeleteSubclientPolicyResp {
    private GenericResp error;
    public DeleteSubclientPolicyResp() { }
    public GenericResp getError() { if (error == null) { error = new GenericResp(); } return error; }
}
