package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.Items: only the members the console calls. */
public class Items {
    private Boolean isQuery;
    private String searchFilters;
    public Items() { }
    public Boolean getIsQuery() { return isQuery != null && isQuery; }
    public String getSearchFilters() { return searchFilters == null ? "" : searchFilters; }
    public Items setSearchFilters(String searchFilters) { this.searchFilters = searchFilters; return this; }
}
