package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.PlanUsers: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class PlanUsers {
    private List<PlanUser> users;
    public PlanUsers() { }
    public List<PlanUser> getUsers() { if (users == null) { users = new ArrayList<>(); } return users; }
    public PlanUsers setUsers(List<PlanUser> users) { this.users = users; return this; }
}
