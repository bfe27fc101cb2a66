package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.SubclientPolicyEntity: only the members the console calls. */
public class SubclientPolicyEntity {
    private EntityType _type_;
    private Integer subclientPolicyId;
    private String subclientPolicyName;
    public SubclientPolicyEntity() { }
    public SubclientPolicyEntity set_type_(EntityType _type_) { this._type_ = _type_; return this; }
    public SubclientPolicyEntity setSubclientPolicyId(Integer subclientPolicyId) { this.subclientPolicyId = subclientPolicyId; return this; }
    public SubclientPolicyEntity setSubclientPolicyName(String subclientPolicyName) { this.subclientPolicyName = subclientPolicyName; return this; }
}
