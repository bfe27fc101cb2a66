/*
 * Carries a list request's page, page size, sort field, sort direction and filter text; each
 * starts at zero or null, and filters has no setter here.
 */
package telnerex.web.common;

/** Paging and sorting of a list the browser asks for. */
public class PagingInfo {
    /**
     * Page and limit are not checked, so zero or negative values pass through unchanged.
     */
    private int page;
    private int limit;
    private String sortField;
    private int sortDir;
    private String filters;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getSortField() {
        return sortField;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public int getSortDir() {
        return sortDir;
    }

    public void setSortDir(int sortDir) {
        this.sortDir = sortDir;
    }

    public String getFilters() {
        return filters;
    }
}
