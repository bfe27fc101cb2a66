package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.BrowseAdvancedConfig: only the members the console calls. */
public class BrowseAdvancedConfig {
    private BrowseAdvancedConfigBrowseByJob browseAdvancedConfigBrowseByJob;
    private BrowseAdvancedConfigReq browseAdvancedConfigReq;
    private ExtendedConfig extendedConfig;
    public BrowseAdvancedConfig() { }
    public BrowseAdvancedConfigBrowseByJob getBrowseAdvancedConfigBrowseByJob() { if (browseAdvancedConfigBrowseByJob == null) { browseAdvancedConfigBrowseByJob = new BrowseAdvancedConfigBrowseByJob(); } return browseAdvancedConfigBrowseByJob; }
    public BrowseAdvancedConfigReq getBrowseAdvancedConfigReq() { if (browseAdvancedConfigReq == null) { browseAdvancedConfigReq = new BrowseAdvancedConfigReq(); } return browseAdvancedConfigReq; }
    public BrowseAdvancedConfigReq getBrowseAdvancedConfigReq(boolean create) { if (create && browseAdvancedConfigReq == null) { browseAdvancedConfigReq = new BrowseAdvancedConfigReq(); } return browseAdvancedConfigReq; }
    public ExtendedConfig getExtendedConfig() { if (extendedConfig == null) { extendedConfig = new ExtendedConfig(); } return extendedConfig; }
}
