package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GroupInfo: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.PlanEntity;
import telnerex.msgs.web.CvEntities.UserEntity;
import telnerex.msgs.web.CvEntities.UserGroupEntity;
public class GroupInfo {
    private List<RegistryKeyInfo> additionalSettings;
    private String description;
    private GroupPropertyType enableTwoFactorAuthentication;
    private Boolean enabled;
    private Boolean enforceFSQuota;
    private String gUID;
    private Boolean isBlackListed;
    private List<UserGroupEntity> localUserGroups;
    private ListOperationType localUserGroupsOperationType;
    private String metaInfo;
    private PlanEntity plan;
    private ListOperationType planOperationType;
    private Boolean preferenceMachineCentricClient;
    private Provider provider;
    private Integer quotaLimitInGB;
    private SecurityAssociations securityAssociations;
    private OwnershipTransfer transferInfo;
    private UserGroupEntity userGroupEntity;
    private List<UserEntity> users;
    private ListOperationType usersOperationType;
    public GroupInfo() { }
    public GroupInfo setAdditionalSettings(List<RegistryKeyInfo> additionalSettings) { this.additionalSettings = additionalSettings; return this; }
    public GroupInfo setDescription(String description) { this.description = description; return this; }
    public GroupInfo setEnableTwoFactorAuthentication(GroupPropertyType enableTwoFactorAuthentication) { this.enableTwoFactorAuthentication = enableTwoFactorAuthentication; return this; }
    public GroupInfo setEnabled(Boolean enabled) { this.enabled = enabled; return this; }
    public GroupInfo setEnforceFSQuota(Boolean enforceFSQuota) { this.enforceFSQuota = enforceFSQuota; return this; }
    public GroupInfo setGUID(String gUID) { this.gUID = gUID; return this; }
    public GroupInfo setIsBlackListed(Boolean isBlackListed) { this.isBlackListed = isBlackListed; return this; }
    public GroupInfo setLocalUserGroups(List<UserGroupEntity> localUserGroups) { this.localUserGroups = localUserGroups; return this; }
    public GroupInfo setLocalUserGroupsOperationType(ListOperationType localUserGroupsOperationType) { this.localUserGroupsOperationType = localUserGroupsOperationType; return this; }
    public GroupInfo setMetaInfo(String metaInfo) { this.metaInfo = metaInfo; return this; }
    public GroupInfo setPlan(PlanEntity plan) { this.plan = plan; return this; }
    public GroupInfo setPlanOperationType(ListOperationType planOperationType) { this.planOperationType = planOperationType; return this; }
    public GroupInfo setPreferenceMachineCentricClient(Boolean preferenceMachineCentricClient) { this.preferenceMachineCentricClient = preferenceMachineCentricClient; return this; }
    public Provider getProvider() { if (provider == null) { provider = new Provider(); } return provider; }
    public GroupInfo setQuotaLimitInGB(Integer quotaLimitInGB) { this.quotaLimitInGB = quotaLimitInGB; return this; }
    public SecurityAssociations getSecurityAssociations() { if (securityAssociations == null) { securityAssociations = new SecurityAssociations(); } return securityAssociations; }
    public GroupInfo setTransferInfo(OwnershipTransfer transferInfo) { this.transferInfo = transferInfo; return this; }
    public UserGroupEntity getUserGroupEntity() { if (userGroupEntity == null) { userGroupEntity = new UserGroupEntity(); } return userGroupEntity; }
    public GroupInfo setUserGroupEntity(UserGroupEntity userGroupEntity) { this.userGroupEntity = userGroupEntity; return this; }
    public GroupInfo setUsers(List<UserEntity> users) { this.users = users; return this; }
    public GroupInfo setUsersOperationType(ListOperationType usersOperationType) { this.usersOperationType = usersOperationType; return this; }
}
