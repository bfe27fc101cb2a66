package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ArchViewCloudSnapsResp: only the members the console calls. */
import java.util.List;
public class ArchViewCloudSnapsResp {
    private List<CloudSnapInfo> snapshots;
    public ArchViewCloudSnapsResp() { }
}
