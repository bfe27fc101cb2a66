package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.ExtendedConfig: only the members the console calls. */
public class ExtendedConfig {
    private BrowseAdvConfigLiveBrowse browseAdvConfigLiveBrowse;
    public ExtendedConfig() { }
    public BrowseAdvConfigLiveBrowse getBrowseAdvConfigLiveBrowse() { if (browseAdvConfigLiveBrowse == null) { browseAdvConfigLiveBrowse = new BrowseAdvConfigLiveBrowse(); } return browseAdvConfigLiveBrowse; }
}
