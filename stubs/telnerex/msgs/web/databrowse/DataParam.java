package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.DataParam: only the members the console calls. */
public class DataParam {
    private Paging paging;
    private SortParam sortParam;
    public DataParam() { }
    public Paging getPaging() { if (paging == null) { paging = new Paging(); } return paging; }
    public SortParam getSortParam() { if (sortParam == null) { sortParam = new SortParam(); } return sortParam; }
}
