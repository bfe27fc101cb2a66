package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CreateSubclientPolicyResp: only the members the console calls. */
public class CreateSubclientPolicyResp {
    private Error error;
    private SubclientPolicy subclientPolicy;
    public CreateSubclientPolicyResp() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
    public SubclientPolicy getSubclientPolicy() { if (subclientPolicy == null) { subclientPolicy = new SubclientPolicy(); } return subclientPolicy; }
}
