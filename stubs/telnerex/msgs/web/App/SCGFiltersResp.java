package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SCGFiltersResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class SCGFiltersResp {
    private List<SCGFilter> filters;
    public SCGFiltersResp() { }
    public List<SCGFilter> getFilters() { if (filters == null) { filters = new ArrayList<>(); } return filters; }
}
