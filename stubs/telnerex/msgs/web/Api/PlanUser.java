package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.PlanUser: only the members the console calls. */
import telnerex.msgs.web.CvEntities.ExternalGroupEntity;
import telnerex.msgs.web.CvEntities.UserEntity;
import telnerex.msgs.web.CvEntities.UserGroupEntity;
public class PlanUser {
    private String email;
    private ExternalGroupEntity externalUserGroup;
    private Boolean sendInvite;
    private UserEntity user;
    private UserGroupEntity userGroup;
    public PlanUser() { }
    public PlanUser setEmail(String email) { this.email = email; return this; }
    public ExternalGroupEntity getExternalUserGroup() { if (externalUserGroup == null) { externalUserGroup = new ExternalGroupEntity(); } return externalUserGroup; }
    public ExternalGroupEntity getExternalUserGroup(boolean create) { if (create && externalUserGroup == null) { externalUserGroup = new ExternalGroupEntity(); } return externalUserGroup; }
    public PlanUser setExternalUserGroup(ExternalGroupEntity externalUserGroup) { this.externalUserGroup = externalUserGroup; return this; }
    public PlanUser setSendInvite(Boolean sendInvite) { this.sendInvite = sendInvite; return this; }
    public UserEntity getUser() { if (user == null) { user = new UserEntity(); } return user; }
    public UserEntity getUser(boolean create) { if (create && user == null) { user = new UserEntity(); } return user; }
    public PlanUser setUser(UserEntity user) { this.user = user; return this; }
    public UserGroupEntity getUserGroup() { if (userGroup == null) { userGroup = new UserGroupEntity(); } return userGroup; }
    public UserGroupEntity getUserGroup(boolean create) { if (create && userGroup == null) { userGroup = new UserGroupEntity(); } return userGroup; }
    public PlanUser setUserGroup(UserGroupEntity userGroup) { this.userGroup = userGroup; return this; }
}
