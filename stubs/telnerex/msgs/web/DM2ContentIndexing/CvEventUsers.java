package telnerex.msgs.web.DM2ContentIndexing;
/* Stand-in for the backend message class DM2ContentIndexing.CvEventUsers: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class CvEventUsers {
    private List<CvEventUser> users;
    public CvEventUsers() { }
    public List<CvEventUser> getUsers(boolean create) { if (create && users == null) { users = new ArrayList<>(); } return users; }
}
