package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.AdvancedData: only the members the console calls. */
public class AdvancedData {
    private BrowseMetaData browseMetaData;
    public AdvancedData() { }
    public BrowseMetaData getBrowseMetaData() { if (browseMetaData == null) { browseMetaData = new BrowseMetaData(); } return browseMetaData; }
    public BrowseMetaData getBrowseMetaData(boolean create) { if (create && browseMetaData == null) { browseMetaData = new BrowseMetaData(); } return browseMetaData; }
}
