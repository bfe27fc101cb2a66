package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.PagingConfig: only the members the console calls. */
public class PagingConfig {
    private Integer limit;
    private Integer offset;
    private SortDir sortDirection;
    private String sortField;
    public PagingConfig() { }
    public PagingConfig setLimit(Integer limit) { this.limit = limit; return this; }
    public PagingConfig setOffset(Integer offset) { this.offset = offset; return this; }
    public PagingConfig setSortDirection(SortDir sortDirection) { this.sortDirection = sortDirection; return this; }
    public PagingConfig setSortField(String sortField) { this.sortField = sortField; return this; }
}
