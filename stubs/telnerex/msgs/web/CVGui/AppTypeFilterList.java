package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AppTypeFilterList: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.GenericEntity;
public class AppTypeFilterList {
    private List<GenericEntity> appTypeFilter;
    public AppTypeFilterList() { }
    public AppTypeFilterList setAppTypeFilter(List<GenericEntity> appTypeFilter) { this.appTypeFilter = appTypeFilter; return this; }
}
