package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SubclientPolicyEntity: only the members the console calls. */
public class SubclientPolicyEntity {
    private Integer subclientPolicyId;
    public SubclientPolicyEntity() { }
    public Integer getSubclientPolicyId() { return subclientPolicyId == null ? 0 : subclientPolicyId; }
}
