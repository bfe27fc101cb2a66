package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UserInfo: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.ExternalGroupEntity;
import telnerex.msgs.web.CvEntities.PlanEntity;
import telnerex.msgs.web.CvEntities.UserEntity;
import telnerex.msgs.web.CvEntities.UserGroupEntity;
public class UserInfo {
    private List<ExternalGroupEntity> associatedExternalUserGroups;
    private ListOperationType associatedExternalUserGroupsOperationType;
    private List<UserGroupEntity> associatedUserGroups;
    private ListOperationType associatedUserGroupsOperationType;
    private String companyName;
    private String email;
    private Boolean enableUser;
    private String fullName;
    private Boolean inviteSent;
    private String metaInfo;
    private byte[] password;
    private PlanEntity plan;
    private ListOperationType planOperationType;
    private Provider provider;
    private Boolean systemGeneratePassword;
    private OwnershipTransfer transferInfo;
    private UserEntity userEntity;
    private UserValidationParams validationParameters;
    public UserInfo() { }
    public UserInfo setAssociatedExternalUserGroups(List<ExternalGroupEntity> associatedExternalUserGroups) { this.associatedExternalUserGroups = associatedExternalUserGroups; return this; }
    public UserInfo setAssociatedExternalUserGroupsOperationType(ListOperationType associatedExternalUserGroupsOperationType) { this.associatedExternalUserGroupsOperationType = associatedExternalUserGroupsOperationType; return this; }
    public UserInfo setAssociatedUserGroups(List<UserGroupEntity> associatedUserGroups) { this.associatedUserGroups = associatedUserGroups; return this; }
    public UserInfo setAssociatedUserGroupsOperationType(ListOperationType associatedUserGroupsOperationType) { this.associatedUserGroupsOperationType = associatedUserGroupsOperationType; return this; }
    public String getCompanyName() { return companyName == null ? "" : companyName; }
    public UserInfo setCompanyName(String companyName) { this.companyName = companyName; return this; }
    public UserInfo setEmail(String email) { this.email = email; return this; }
    public UserInfo setEnableUser(Boolean enableUser) { this.enableUser = enableUser; return this; }
    public UserInfo setFullName(String fullName) { this.fullName = fullName; return this; }
    public UserInfo setInviteSent(Boolean inviteSent) { this.inviteSent = inviteSent; return this; }
    public UserInfo setMetaInfo(String metaInfo) { this.metaInfo = metaInfo; return this; }
    public UserInfo setPassword(byte[] password) { this.password = password; return this; }
    public UserInfo setPlan(PlanEntity plan) { this.plan = plan; return this; }
    public UserInfo setPlanOperationType(ListOperationType planOperationType) { this.planOperationType = planOperationType; return this; }
    public Provider getProvider() { if (provider == null) { provider = new Provider(); } return provider; }
    public UserInfo setSystemGeneratePassword(Boolean systemGeneratePassword) { this.systemGeneratePassword = systemGeneratePassword; return this; }
    public UserInfo setTransferInfo(OwnershipTransfer transferInfo) { this.transferInfo = transferInfo; return this; }
    public UserEntity getUserEntity() { if (userEntity == null) { userEntity = new UserEntity(); } return userEntity; }
    public UserInfo setUserEntity(UserEntity userEntity) { this.userEntity = userEntity; return this; }
    public UserInfo setValidationParameters(UserValidationParams validationParameters) { this.validationParameters = validationParameters; return this; }
}
