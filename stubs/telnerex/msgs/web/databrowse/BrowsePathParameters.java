package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.BrowsePathParameters: only the members the console calls. */
public class BrowsePathParameters {
    private String objectGuid;
    public BrowsePathParameters() { }
    public BrowsePathParameters setObjectGuid(String objectGuid) { this.objectGuid = objectGuid; return this; }
}
