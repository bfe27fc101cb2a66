package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.LiveSyncReplicationResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class LiveSyncReplicationResp {
    private List<LiveSyncReplicationInfo> siteInfo;
    public LiveSyncReplicationResp() { }
    public List<LiveSyncReplicationInfo> getSiteInfo() { if (siteInfo == null) { siteInfo = new ArrayList<>(); } return siteInfo; }
}
