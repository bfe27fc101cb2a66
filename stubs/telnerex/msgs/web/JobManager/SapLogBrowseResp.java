package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.SapLogBrowseResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class SapLogBrowseResp {
    private List<SapLogs> sapLogs;
    public SapLogBrowseResp() { }
    public List<SapLogs> getSapLogs() { if (sapLogs == null) { sapLogs = new ArrayList<>(); } return sapLogs; }
}
