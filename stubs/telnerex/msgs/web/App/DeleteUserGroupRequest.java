package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DeleteUserGroupRequest: only the members the console calls. */
import java.util.List;
public class DeleteUserGroupRequest {
    private List<GroupInfo> groups;
    public DeleteUserGroupRequest() { }
    public DeleteUserGroupRequest setGroups(List<GroupInfo> groups) { this.groups = groups; return this; }
}
