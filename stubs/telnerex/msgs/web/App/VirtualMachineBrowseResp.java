package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.VirtualMachineBrowseResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class VirtualMachineBrowseResp {
    private List<MachineBrowseItem> browseItems;
    public VirtualMachineBrowseResp() { }
    public List<MachineBrowseItem> getBrowseItems() { if (browseItems == null) { browseItems = new ArrayList<>(); } return browseItems; }
}
