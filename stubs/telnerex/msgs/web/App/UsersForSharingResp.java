package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UsersForSharingResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class UsersForSharingResp {
    private List<ShareUsers> users;
    public UsersForSharingResp() { }
    public List<ShareUsers> getUsers() { if (users == null) { users = new ArrayList<>(); } return users; }
}
