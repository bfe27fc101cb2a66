package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.AppGroupSelection: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class AppGroupSelection {
    private List<AppGroups> appGroups;
    private List<AppGroupSelectionAppTypes> appTypes;
    public AppGroupSelection() { }
    public List<AppGroups> getAppGroups() { if (appGroups == null) { appGroups = new ArrayList<>(); } return appGroups; }
    public List<AppGroupSelectionAppTypes> getAppTypes() { if (appTypes == null) { appTypes = new ArrayList<>(); } return appTypes; }
}
