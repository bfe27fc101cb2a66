package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.InviteUsersRequest: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.ExternalGroupEntity;
import telnerex.msgs.web.CvEntities.UserEntity;
import telnerex.msgs.web.CvEntities.UserGroupEntity;
public class InviteUsersRequest {
    private List<ExternalGroupEntity> externalGroups;
    private List<UserGroupEntity> localGroups;
    private List<UserEntity> usersOrdomainUsers;
    public InviteUsersRequest() { }
    public InviteUsersRequest setExternalGroups(List<ExternalGroupEntity> externalGroups) { this.externalGroups = externalGroups; return this; }
    public InviteUsersRequest setLocalGroups(List<UserGroupEntity> localGroups) { this.localGroups = localGroups; return this; }
    public InviteUsersRequest setUsersOrdomainUsers(List<UserEntity> usersOrdomainUsers) { this.usersOrdomainUsers = usersOrdomainUsers; return this; }
}
