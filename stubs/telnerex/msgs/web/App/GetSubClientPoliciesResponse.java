package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetSubClientPoliciesResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetSubClientPoliciesResponse {
    private Error error;
    private List<SubclientPolicyInfo> subClientPolicies;
    public GetSubClientPoliciesResponse() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
    public List<SubclientPolicyInfo> getSubClientPolicies(boolean create) { if (create && subClientPolicies == null) { subClientPolicies = new ArrayList<>(); } return subClientPolicies; }
}
