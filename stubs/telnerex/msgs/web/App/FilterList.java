package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.FilterList: only the members the console calls. */
import java.util.List;
public class FilterList {
    private List<String> filters;
    private ListOperationType opType;
    public FilterList() { }
    public FilterList setFilters(List<String> filters) { this.filters = filters; return this; }
    public FilterList setOpType(ListOperationType opType) { this.opType = opType; return this; }
}
