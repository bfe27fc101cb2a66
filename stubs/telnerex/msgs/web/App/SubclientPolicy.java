package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SubclientPolicy: only the members the console calls. */
public class SubclientPolicy {
    private SubclientPolicyEntity subclientPolicyEntity;
    public SubclientPolicy() { }
    public SubclientPolicyEntity getSubclientPolicyEntity() { if (subclientPolicyEntity == null) { subclientPolicyEntity = new SubclientPolicyEntity(); } return subclientPolicyEntity; }
}
