package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UpdateUserPropertiesRequest: only the members the console calls. */
import java.util.List;
public class UpdateUserPropertiesRequest {
    private List<UserInfo> users;
    public UpdateUserPropertiesRequest() { }
    public UpdateUserPropertiesRequest setUsers(List<UserInfo> users) { this.users = users; return this; }
}
