package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetServerListResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetServerListResp {
    private List<ServerGroup> groups;
    public GetServerListResp() { }
    public List<ServerGroup> getGroups() { if (groups == null) { groups = new ArrayList<>(); } return groups; }
}
