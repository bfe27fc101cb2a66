package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.BrowsePath: only the members the console calls. */
public class BrowsePath {
    private String path;
    private BrowsePathParameters pathParams;
    public BrowsePath() { }
    public BrowsePath setPath(String path) { this.path = path; return this; }
    public BrowsePath setPathParams(BrowsePathParameters pathParams) { this.pathParams = pathParams; return this; }
}
