package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UMDSGroup: only the members the console calls. */
import telnerex.msgs.web.App.GroupPropertyType;
import telnerex.msgs.web.App.ListOperationType;
import telnerex.msgs.web.CvEntities.PlanEntity;
public class UMDSGroup {
    private String description;
    private GroupPropertyType enableTwoFactorAuthentication;
    private Integer enabled;
    private Boolean enforceFSQuota;
    private Integer id;
    private String name;
    private PlanEntity plan;
    private ListOperationType planOperationType;
    private Boolean preferenceMachineCentricClient;
    private Integer quotaLimitInGB;
    private UMDSProviderShortName shortName;
    public UMDSGroup() { }
    public UMDSGroup setDescription(String description) { this.description = description; return this; }
    public UMDSGroup setEnableTwoFactorAuthentication(GroupPropertyType enableTwoFactorAuthentication) { this.enableTwoFactorAuthentication = enableTwoFactorAuthentication; return this; }
    public UMDSGroup setEnabled(Integer enabled) { this.enabled = enabled; return this; }
    public UMDSGroup setEnforceFSQuota(Boolean enforceFSQuota) { this.enforceFSQuota = enforceFSQuota; return this; }
    public UMDSGroup setId(Integer id) { this.id = id; return this; }
    public UMDSGroup setName(String name) { this.name = name; return this; }
    public UMDSGroup setPlan(PlanEntity plan) { this.plan = plan; return this; }
    public UMDSGroup setPlanOperationType(ListOperationType planOperationType) { this.planOperationType = planOperationType; return this; }
    public UMDSGroup setPreferenceMachineCentricClient(Boolean preferenceMachineCentricClient) { this.preferenceMachineCentricClient = preferenceMachineCentricClient; return this; }
    public UMDSGroup setQuotaLimitInGB(Integer quotaLimitInGB) { this.quotaLimitInGB = quotaLimitInGB; return this; }
    public UMDSGroup setShortName(UMDSProviderShortName shortName) { this.shortName = shortName; return this; }
}
