package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.MachineBrowseResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class MachineBrowseResp {
    private List<MachineBrowseItem> browseItems;
    private String path;
    public MachineBrowseResp() { }
    public List<MachineBrowseItem> getBrowseItems() { if (browseItems == null) { browseItems = new ArrayList<>(); } return browseItems; }
    public MachineBrowseResp setBrowseItems(List<MachineBrowseItem> browseItems) { this.browseItems = browseItems; return this; }
    public String getPath() { return path == null ? "" : path; }
    public MachineBrowseResp setPath(String path) { this.path = path; return this; }
}
