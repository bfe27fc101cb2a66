package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GlobalFiltersInfo: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GlobalFiltersInfo {
    private List<GenericGlobalFilters> globalFiltersInfoList;
    public GlobalFiltersInfo() { }
    public List<GenericGlobalFilters> getGlobalFiltersInfoList() { if (globalFiltersInfoList == null) { globalFiltersInfoList = new ArrayList<>(); } return globalFiltersInfoList; }
}
