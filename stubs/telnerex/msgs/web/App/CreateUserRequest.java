package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CreateUserRequest: only the members the console calls. */
import java.util.List;
public class CreateUserRequest {
    private Boolean createDefaultClientGroup;
    private UserType userType;
    private List<UserInfo> users;
    public CreateUserRequest() { }
    public CreateUserRequest setCreateDefaultClientGroup(Boolean createDefaultClientGroup) { this.createDefaultClientGroup = createDefaultClientGroup; return this; }
    public CreateUserRequest setUserType(UserType userType) { this.userType = userType; return this; }
    public CreateUserRequest setUsers(List<UserInfo> users) { this.users = users; return this; }
}
