package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetVSAReplicationResp: only the members the console calls. */
import java.util.List;
public class GetVSAReplicationResp {
    private List<VSAReplicationInfo> siteInfo;
    public GetVSAReplicationResp() { }
}
