package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.OrganizationProperties: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.App.EncryptionInfo;
import telnerex.msgs.web.App.GlobalFiltersInfo;
import telnerex.msgs.web.App.ListOperationType;
import telnerex.msgs.web.App.OrgContactInfo;
import telnerex.msgs.web.CvEntities.RoleEntity;
public class OrganizationProperties {
    private List<String> additionalDomains;
    private ListOperationType additionalDomainsOperationType;
    private Boolean allowUsersToEnablePrivacy;
    private Boolean alwaysActivateWithDefaultPlan;
    private Boolean canViewStoragePool;
    private String completedSetups;
    private String customization;
    private List<PlanSummary> defaultPlans;
    private ListOperationType defaultPlansOperationType;
    private Boolean enableAuthCodeGen;
    private Boolean enableAutoDiscovery;
    private Boolean enableTwoFactorAuthentication;
    private EncryptionInfo encryptionInfo;
    private GlobalFiltersInfo globalFiltersInfo;
    private PremiseStorageType infrastructureType;
    private Boolean isJobStartTimeEnabled;
    private Long jobStartTime;
    private RoleEntity operatorRole;
    private List<Operator> operators;
    private ListOperationType operatorsOperationType;
    private Boolean preferenceMachineCentricClient;
    private List<OrgContactInfo> primaryContacts;
    private ListOperationType primaryContactsOperationType;
    private String primaryDomain;
    private Privacy privacy;
    private String senderName;
    private String senderSmtp;
    private Boolean showDLP;
    private Long supportedSolutions;
    private Boolean useCompanyGlobalFilter;
    private Boolean useUPNForEmail;
    private String authCode;
    public OrganizationProperties() { }
    public OrganizationProperties setAdditionalDomains(List<String> additionalDomains) { this.additionalDomains = additionalDomains; return this; }
    public OrganizationProperties setAdditionalDomainsOperationType(ListOperationType additionalDomainsOperationType) { this.additionalDomainsOperationType = additionalDomainsOperationType; return this; }
    public OrganizationProperties setAllowUsersToEnablePrivacy(Boolean allowUsersToEnablePrivacy) { this.allowUsersToEnablePrivacy = allowUsersToEnablePrivacy; return this; }
    public OrganizationProperties setAlwaysActivateWithDefaultPlan(Boolean alwaysActivateWithDefaultPlan) { this.alwaysActivateWithDefaultPlan = alwaysActivateWithDefaultPlan; return this; }
    public Boolean getCanViewStoragePool() { return canViewStoragePool != null && canViewStoragePool; }
    public String getCompletedSetups() { return completedSetups == null ? "" : completedSetups; }
    public OrganizationProperties setCompletedSetups(String completedSetups) { this.completedSetups = completedSetups; return this; }
    public String getCustomization() { return customization == null ? "" : customization; }
    public List<PlanSummary> getDefaultPlans() { if (defaultPlans == null) { defaultPlans = new ArrayList<>(); } return defaultPlans; }
    public OrganizationProperties setDefaultPlans(List<PlanSummary> defaultPlans) { this.defaultPlans = defaultPlans; return this; }
    public OrganizationProperties setDefaultPlansOperationType(ListOperationType defaultPlansOperationType) { this.defaultPlansOperationType = defaultPlansOperationType; return this; }
    public OrganizationProperties setEnableAuthCodeGen(Boolean enableAuthCodeGen) { this.enableAuthCodeGen = enableAuthCodeGen; return this; }
    public OrganizationProperties setEnableAutoDiscovery(Boolean enableAutoDiscovery) { this.enableAutoDiscovery = enableAutoDiscovery; return this; }
    public OrganizationProperties setEnableTwoFactorAuthentication(Boolean enableTwoFactorAuthentication) { this.enableTwoFactorAuthentication = enableTwoFactorAuthentication; return this; }
    public EncryptionInfo getEncryptionInfo() { if (encryptionInfo == null) { encryptionInfo = new EncryptionInfo(); } return encryptionInfo; }
    public OrganizationProperties setGlobalFiltersInfo(GlobalFiltersInfo globalFiltersInfo) { this.globalFiltersInfo = globalFiltersInfo; return this; }
    public PremiseStorageType getInfrastructureType() { return infrastructureType; }
    public OrganizationProperties setInfrastructureType(PremiseStorageType infrastructureType) { this.infrastructureType = infrastructureType; return this; }
    public OrganizationProperties setIsJobStartTimeEnabled(Boolean isJobStartTimeEnabled) { this.isJobStartTimeEnabled = isJobStartTimeEnabled; return this; }
    public OrganizationProperties setJobStartTime(Long jobStartTime) { this.jobStartTime = jobStartTime; return this; }
    public OrganizationProperties setOperatorRole(RoleEntity operatorRole) { this.operatorRole = operatorRole; return this; }
    public OrganizationProperties setOperators(List<Operator> operators) { this.operators = operators; return this; }
    public OrganizationProperties setOperatorsOperationType(ListOperationType operatorsOperationType) { this.operatorsOperationType = operatorsOperationType; return this; }
    public OrganizationProperties setPreferenceMachineCentricClient(Boolean preferenceMachineCentricClient) { this.preferenceMachineCentricClient = preferenceMachineCentricClient; return this; }
    public List<OrgContactInfo> getPrimaryContacts() { if (primaryContacts == null) { primaryContacts = new ArrayList<>(); } return primaryContacts; }
    public OrganizationProperties setPrimaryContacts(List<OrgContactInfo> primaryContacts) { this.primaryContacts = primaryContacts; return this; }
    public OrganizationProperties setPrimaryContactsOperationType(ListOperationType primaryContactsOperationType) { this.primaryContactsOperationType = primaryContactsOperationType; return this; }
    public OrganizationProperties setPrimaryDomain(String primaryDomain) { this.primaryDomain = primaryDomain; return this; }
    public Privacy getPrivacy() { if (privacy == null) { privacy = new Privacy(); } return privacy; }
    public OrganizationProperties setSenderName(String senderName) { this.senderName = senderName; return this; }
    public OrganizationProperties setSenderSmtp(String senderSmtp) { this.senderSmtp = senderSmtp; return this; }
    public OrganizationProperties setShowDLP(Boolean showDLP) { this.showDLP = showDLP; return this; }
    public Long getSupportedSolutions() { return supportedSolutions == null ? 0L : supportedSolutions; }
    public OrganizationProperties setUseCompanyGlobalFilter(Boolean useCompanyGlobalFilter) { this.useCompanyGlobalFilter = useCompanyGlobalFilter; return this; }
    public OrganizationProperties setUseUPNForEmail(Boolean useUPNForEmail) { this.useUPNForEmail = useUPNForEmail; return this; }
    public String getAuthCode() { return authCode == null ? "" : authCode; }
}
