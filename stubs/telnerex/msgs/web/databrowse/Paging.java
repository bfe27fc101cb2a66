package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.Paging: only the members the console calls. */
public class Paging {
    private Long firstNode;
    private Integer pageSize;
    private Integer skipNode;
    public Paging() { }
    public Paging setFirstNode(Long firstNode) { this.firstNode = firstNode; return this; }
    public Paging setPageSize(Integer pageSize) { this.pageSize = pageSize; return this; }
    public Paging setSkipNode(Integer skipNode) { this.skipNode = skipNode; return this; }
}
