package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetOnePassMemberServersResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetOnePassMemberServersResponse {
    private List<MemberServer> memberServers;
    public GetOnePassMemberServersResponse() { }
    public List<MemberServer> getMemberServers() { if (memberServers == null) { memberServers = new ArrayList<>(); } return memberServers; }
}
