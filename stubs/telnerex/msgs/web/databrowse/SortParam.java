package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.SortParam: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class SortParam {
    private Boolean ascending;
    private List<FilteredBrowseField> sortBy;
    public SortParam() { }
    public SortParam setAscending(Boolean ascending) { this.ascending = ascending; return this; }
    public List<FilteredBrowseField> getSortBy() { if (sortBy == null) { sortBy = new ArrayList<>(); } return sortBy; }
}
