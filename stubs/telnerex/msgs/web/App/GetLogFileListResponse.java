package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetLogFileListResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetLogFileListResponse {
    private List<MachineBrowseItem> browseItems;
    private String path;
    public GetLogFileListResponse() { }
    public List<MachineBrowseItem> getBrowseItems() { if (browseItems == null) { browseItems = new ArrayList<>(); } return browseItems; }
    public String getPath() { return path == null ? "" : path; }
}
