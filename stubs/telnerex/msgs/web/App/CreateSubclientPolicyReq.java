package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CreateSubclientPolicyReq: only the members the console calls. */
import java.util.List;
public class CreateSubclientPolicyReq {
    private List<SubClientInfo> subClients;
    private SubclientPolicyInfo subclientPolicy;
    public CreateSubclientPolicyReq() { }
    public CreateSubclientPolicyReq setSubClients(List<SubClientInfo> subClients) { this.subClients = subClients; return this; }
    public CreateSubclientPolicyReq setSubclientPolicy(SubclientPolicyInfo subclientPolicy) { this.subclientPolicy = subclientPolicy; return this; }
}
