package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SubClientInfo: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.PlanEntity;
import telnerex.msgs.web.CvEntities.SubClientEntity;
import telnerex.msgs.web.VirtualServer.VMSubClientEntity;
public class SubClientInfo {
    private CloudAppsSubclient cloudAppsSubClientProp;
    private SubClientCommonProp commonProperties;
    private List<SubClientContents> content;
    private ListOperationType contentOperationType;
    private PlanEntity dcPlanEntity;
    private ListOperationType fsContentOperationType;
    private ListOperationType fsExcludeFilterOperationType;
    private ListOperationType fsIncludeFilterOperationType;
    private FSSubclientProp fsSubClientProp;
    private HCSubclientProp hcSubclientProp;
    private ImpersonateUser impersonateUser;
    private AdvancedIndexingInfo indexingInfo;
    private Boolean isRebootRequired;
    private String metaInfo;
    private MssqlSubClientProp mssqlSubClientProp;
    private OracleSubclientProp oracleSubclientProp;
    private PlanEntity planEntity;
    private PostgreSQLSubclientProp postgreSQLSubclientProp;
    private Region region;
    private Boolean removeDCPlanAssociation;
    private Boolean removePlanAssociation;
    private SubClientEntity subClientEntity;
    private Boolean useContentFromPlan;
    private Boolean useLocalArchivalRules;
    private VMSubClientEntity vmContent;
    private VSASubclientProp vsaSubclientProp;
    public SubClientInfo() { }
    public SubClientInfo setHcSubclientProp(HCSubclientProp hcSubclientProp) { this.hcSubclientProp = hcSubclientProp; return this; }
    public CloudAppsSubclient getCloudAppsSubClientProp() { if (cloudAppsSubClientProp == null) { cloudAppsSubClientProp = new CloudAppsSubclient(); } return cloudAppsSubClientProp; }
    public SubClientInfo setCloudAppsSubClientProp(CloudAppsSubclient cloudAppsSubClientProp) { this.cloudAppsSubClientProp = cloudAppsSubClientProp; return this; }
    public SubClientCommonProp getCommonProperties() { if (commonProperties == null) { commonProperties = new SubClientCommonProp(); } return commonProperties; }
    public SubClientInfo setCommonProperties(SubClientCommonProp commonProperties) { this.commonProperties = commonProperties; return this; }
    public List<SubClientContents> getContent() { if (content == null) { content = new ArrayList<>(); } return content; }
    public SubClientInfo setContent(List<SubClientContents> content) { this.content = content; return this; }
    public ListOperationType getContentOperationType() { return contentOperationType; }
    public SubClientInfo setContentOperationType(ListOperationType contentOperationType) { this.contentOperationType = contentOperationType; return this; }
    public SubClientInfo setDcPlanEntity(PlanEntity dcPlanEntity) { this.dcPlanEntity = dcPlanEntity; return this; }
    public SubClientInfo setFsContentOperationType(ListOperationType fsContentOperationType) { this.fsContentOperationType = fsContentOperationType; return this; }
    public SubClientInfo setFsExcludeFilterOperationType(ListOperationType fsExcludeFilterOperationType) { this.fsExcludeFilterOperationType = fsExcludeFilterOperationType; return this; }
    public SubClientInfo setFsIncludeFilterOperationType(ListOperationType fsIncludeFilterOperationType) { this.fsIncludeFilterOperationType = fsIncludeFilterOperationType; return this; }
    public FSSubclientProp getFsSubClientProp() { if (fsSubClientProp == null) { fsSubClientProp = new FSSubclientProp(); } return fsSubClientProp; }
    public FSSubclientProp getFsSubClientProp(boolean create) { if (create && fsSubClientProp == null) { fsSubClientProp = new FSSubclientProp(); } return fsSubClientProp; }
    public SubClientInfo setFsSubClientProp(FSSubclientProp fsSubClientProp) { this.fsSubClientProp = fsSubClientProp; return this; }
    public ImpersonateUser getImpersonateUser() { if (impersonateUser == null) { impersonateUser = new ImpersonateUser(); } return impersonateUser; }
    public ImpersonateUser getImpersonateUser(boolean create) { if (create && impersonateUser == null) { impersonateUser = new ImpersonateUser(); } return impersonateUser; }
    public SubClientInfo setIndexingInfo(AdvancedIndexingInfo indexingInfo) { this.indexingInfo = indexingInfo; return this; }
    public Boolean getIsRebootRequired() { return isRebootRequired != null && isRebootRequired; }
    public Boolean getIsRebootRequired(boolean create) { return create ? getIsRebootRequired() : isRebootRequired; }
    public SubClientInfo setIsRebootRequired(Boolean isRebootRequired) { this.isRebootRequired = isRebootRequired; return this; }
    public SubClientInfo setMetaInfo(String metaInfo) { this.metaInfo = metaInfo; return this; }
    public MssqlSubClientProp getMssqlSubClientProp() { if (mssqlSubClientProp == null) { mssqlSubClientProp = new MssqlSubClientProp(); } return mssqlSubClientProp; }
    public OracleSubclientProp getOracleSubclientProp() { if (oracleSubclientProp == null) { oracleSubclientProp = new OracleSubclientProp(); } return oracleSubclientProp; }
    public PlanEntity getPlanEntity() { if (planEntity == null) { planEntity = new PlanEntity(); } return planEntity; }
    public SubClientInfo setPlanEntity(PlanEntity planEntity) { this.planEntity = planEntity; return this; }
    public PostgreSQLSubclientProp getPostgreSQLSubclientProp() { if (postgreSQLSubclientProp == null) { postgreSQLSubclientProp = new PostgreSQLSubclientProp(); } return postgreSQLSubclientProp; }
    public Region getRegion() { if (region == null) { region = new Region(); } return region; }
    public SubClientInfo setRemoveDCPlanAssociation(Boolean removeDCPlanAssociation) { this.removeDCPlanAssociation = removeDCPlanAssociation; return this; }
    public SubClientInfo setRemovePlanAssociation(Boolean removePlanAssociation) { this.removePlanAssociation = removePlanAssociation; return this; }
    public SubClientEntity getSubClientEntity() { if (subClientEntity == null) { subClientEntity = new SubClientEntity(); } return subClientEntity; }
    public SubClientInfo setSubClientEntity(SubClientEntity subClientEntity) { this.subClientEntity = subClientEntity; return this; }
    public SubClientInfo setUseContentFromPlan(Boolean useContentFromPlan) { this.useContentFromPlan = useContentFromPlan; return this; }
    public Boolean getUseLocalArchivalRules() { return useLocalArchivalRules != null && useLocalArchivalRules; }
    public Boolean getUseLocalArchivalRules(boolean create) { return create ? getUseLocalArchivalRules() : useLocalArchivalRules; }
    public SubClientInfo setUseLocalArchivalRules(Boolean useLocalArchivalRules) { this.useLocalArchivalRules = useLocalArchivalRules; return this; }
    public VMSubClientEntity getVmContent() { if (vmContent == null) { vmContent = new VMSubClientEntity(); } return vmContent; }
    public SubClientInfo setVmContent(VMSubClientEntity vmContent) { this.vmContent = vmContent; return this; }
    public VSASubclientProp getVsaSubclientProp() { if (vsaSubclientProp == null) { vsaSubclientProp = new VSASubclientProp(); } return vsaSubclientProp; }
}
