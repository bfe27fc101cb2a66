package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CreateUserGroupRequest: only the members the console calls. */
import java.util.List;
public class CreateUserGroupRequest {
    private List<GroupInfo> groups;
    public CreateUserGroupRequest() { }
    public CreateUserGroupRequest setGroups(List<GroupInfo> groups) { this.groups = groups; return this; }
}
