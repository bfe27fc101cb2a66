package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DeleteUserRequest: only the members the console calls. */
import java.util.List;
public class DeleteUserRequest {
    private List<UserInfo> users;
    public DeleteUserRequest() { }
    public DeleteUserRequest setUsers(List<UserInfo> users) { this.users = users; return this; }
}
