package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.SharePointRstOption: only the members the console calls. */
import java.util.List;
public class SharePointRstOption {
    private List<String> path;
    private SharePointRestoreToDisk spRestoreToDisk;
    public SharePointRstOption() { }
    public SharePointRstOption setPath(List<String> path) { this.path = path; return this; }
    public SharePointRstOption setSpRestoreToDisk(SharePointRestoreToDisk spRestoreToDisk) { this.spRestoreToDisk = spRestoreToDisk; return this; }
}
