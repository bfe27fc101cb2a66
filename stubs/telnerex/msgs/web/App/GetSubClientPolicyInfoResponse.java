package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetSubClientPolicyInfoResponse: only the members the console calls. */
public class GetSubClientPolicyInfoResponse {
    private Error error;
    private SubclientPolicyInfo subclientPolicy;
    public GetSubClientPolicyInfoResponse() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
    public SubclientPolicyInfo getSubclientPolicy() { if (subclientPolicy == null) { subclientPolicy = new SubclientPolicyInfo(); } return subclientPolicy; }
}
