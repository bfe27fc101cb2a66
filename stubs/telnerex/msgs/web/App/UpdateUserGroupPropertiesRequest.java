package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UpdateUserGroupPropertiesRequest: only the members the console calls. */
import java.util.List;
public class UpdateUserGroupPropertiesRequest {
    private List<GroupInfo> groups;
    public UpdateUserGroupPropertiesRequest() { }
    public UpdateUserGroupPropertiesRequest setGroups(List<GroupInfo> groups) { this.groups = groups; return this; }
}
