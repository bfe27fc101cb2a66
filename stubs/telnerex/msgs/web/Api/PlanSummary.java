package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.PlanSummary: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.PermissionEntity;
import telnerex.msgs.web.CvEntities.PlanEntity;
import telnerex.msgs.web.CvEntities.UserEntity;
public class PlanSummary {
    private Addons addons;
    private String description;
    private EntityType entityTypeSelectedForJobStartTime;
    private Integer numDevices;
    private Integer numUsers;
    private Parent parent;
    private List<PermissionEntity> permissions;
    private PlanEntity plan;
    private UserEntity planOwner;
    private PlanStatus planStatusFlag;
    private Long restrictions;
    private Integer rpoInMinutes;
    private Integer slaInMinutes;
    private Integer slaInterval;
    private PlanSubtype subtype;
    private PlanType type;
    public PlanSummary() { }
    public PlanSummary(PlanSummary o) { addons = o.addons; description = o.description; entityTypeSelectedForJobStartTime = o.entityTypeSelectedForJobStartTime; numDevices = o.numDevices; numUsers = o.numUsers; parent = o.parent; permissions = o.permissions; plan = o.plan; planOwner = o.planOwner; planStatusFlag = o.planStatusFlag; restrictions = o.restrictions; rpoInMinutes = o.rpoInMinutes; slaInMinutes = o.slaInMinutes; slaInterval = o.slaInterval; subtype = o.subtype; type = o.type; }
    public Addons getAddons() { if (addons == null) { addons = new Addons(); } return addons; }
    public PlanSummary setDescription(String description) { this.description = description; return this; }
    public EntityType getEntityTypeSelectedForJobStartTime() { return entityTypeSelectedForJobStartTime; }
    public PlanSummary setEntityTypeSelectedForJobStartTime(EntityType entityTypeSelectedForJobStartTime) { this.entityTypeSelectedForJobStartTime = entityTypeSelectedForJobStartTime; return this; }
    public Integer getNumDevices() { return numDevices == null ? 0 : numDevices; }
    public Integer getNumUsers() { return numUsers == null ? 0 : numUsers; }
    public Parent getParent() { if (parent == null) { parent = new Parent(); } return parent; }
    public List<PermissionEntity> getPermissions() { if (permissions == null) { permissions = new ArrayList<>(); } return permissions; }
    public PlanEntity getPlan() { if (plan == null) { plan = new PlanEntity(); } return plan; }
    public PlanSummary setPlan(PlanEntity plan) { this.plan = plan; return this; }
    public PlanSummary setPlanOwner(UserEntity planOwner) { this.planOwner = planOwner; return this; }
    public PlanStatus getPlanStatusFlag() { return planStatusFlag; }
    public Long getRestrictions() { return restrictions == null ? 0L : restrictions; }
    public PlanSummary setRestrictions(Long restrictions) { this.restrictions = restrictions; return this; }
    public PlanSummary setRpoInMinutes(Integer rpoInMinutes) { this.rpoInMinutes = rpoInMinutes; return this; }
    public PlanSummary setSlaInMinutes(Integer slaInMinutes) { this.slaInMinutes = slaInMinutes; return this; }
    public PlanSummary setSlaInterval(Integer slaInterval) { this.slaInterval = slaInterval; return this; }
    public PlanSubtype getSubtype() { return subtype; }
    public PlanSummary setSubtype(PlanSubtype subtype) { this.subtype = subtype; return this; }
    public PlanType getType() { return type; }
    public PlanSummary setType(PlanType type) { this.type = type; return this; }
}
