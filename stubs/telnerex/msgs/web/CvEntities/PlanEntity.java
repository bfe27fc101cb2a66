package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.PlanEntity: only the members the console calls. */
public class PlanEntity {
    private EntityType _type_;
    private Integer planId;
    private String planName;
    public PlanEntity() { }
    public PlanEntity set_type_(EntityType _type_) { this._type_ = _type_; return this; }
    public Integer getPlanId() { return planId == null ? 0 : planId; }
    public PlanEntity setPlanId(Integer planId) { this.planId = planId; return this; }
    public String getPlanName() { return planName == null ? "" : planName; }
    public PlanEntity setPlanName(String planName) { this.planName = planName; return this; }
}
