package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.Operator: only the members the console calls. */
import telnerex.msgs.web.CvEntities.UserEntity;
import telnerex.msgs.web.CvEntities.UserGroupEntity;
public class Operator {
    private UserEntity user;
    private UserGroupEntity userGroup;
    public Operator() { }
    public Operator setUser(UserEntity user) { this.user = user; return this; }
    public Operator setUserGroup(UserGroupEntity userGroup) { this.userGroup = userGroup; return this; }
}
