package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UpdateSubclientPolicyReq: only the members the console calls. */
import java.util.List;
public class UpdateSubclientPolicyReq {
    private List<SubClientInfo> subClients;
    private SubclientPolicyInfo subclientPolicy;
    public UpdateSubclientPolicyReq() { }
    public UpdateSubclientPolicyReq setSubClients(List<SubClientInfo> subClients) { this.subClients = subClients; return this; }
    public UpdateSubclientPolicyReq setSubclientPolicy(SubclientPolicyInfo subclientPolicy) { this.subclientPolicy = subclientPolicy; return this; }
}
