package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.BrowseOptions: only the members the console calls. */
public class BrowseOptions {
    private Boolean bypassSubclientConfig;
    private Boolean computeFolderSizeForFilteredBrowse;
    private Boolean fetchFileProperties;
    private Boolean hideUserHidden;
    private Boolean includeHidden;
    private Boolean instantSend;
    private Boolean liveBrowse;
    private Boolean restoreIndex;
    private Boolean showDeletedFiles;
    private Boolean showOnlyDeleted;
    private Boolean skipIndexRestore;
    private Boolean skipLatestVersion;
    private Boolean tableViewBrowse;
    private Boolean vsDiskBrowse;
    private Boolean vsFileBrowse;
    private Boolean vsVolumeBrowse;
    public BrowseOptions() { }
    public BrowseOptions setBypassSubclientConfig(Boolean bypassSubclientConfig) { this.bypassSubclientConfig = bypassSubclientConfig; return this; }
    public BrowseOptions setComputeFolderSizeForFilteredBrowse(Boolean computeFolderSizeForFilteredBrowse) { this.computeFolderSizeForFilteredBrowse = computeFolderSizeForFilteredBrowse; return this; }
    public BrowseOptions setFetchFileProperties(Boolean fetchFileProperties) { this.fetchFileProperties = fetchFileProperties; return this; }
    public BrowseOptions setHideUserHidden(Boolean hideUserHidden) { this.hideUserHidden = hideUserHidden; return this; }
    public Boolean getIncludeHidden() { return includeHidden != null && includeHidden; }
    public Boolean getIncludeHidden(boolean create) { return create ? getIncludeHidden() : includeHidden; }
    public BrowseOptions setInstantSend(Boolean instantSend) { this.instantSend = instantSend; return this; }
    public BrowseOptions setLiveBrowse(Boolean liveBrowse) { this.liveBrowse = liveBrowse; return this; }
    public BrowseOptions setRestoreIndex(Boolean restoreIndex) { this.restoreIndex = restoreIndex; return this; }
    public Boolean getShowDeletedFiles() { return showDeletedFiles != null && showDeletedFiles; }
    public Boolean getShowDeletedFiles(boolean create) { return create ? getShowDeletedFiles() : showDeletedFiles; }
    public BrowseOptions setShowDeletedFiles(Boolean showDeletedFiles) { this.showDeletedFiles = showDeletedFiles; return this; }
    public BrowseOptions setShowOnlyDeleted(Boolean showOnlyDeleted) { this.showOnlyDeleted = showOnlyDeleted; return this; }
    public BrowseOptions setSkipIndexRestore(Boolean skipIndexRestore) { this.skipIndexRestore = skipIndexRestore; return this; }
    public Boolean getSkipLatestVersion() { return skipLatestVersion != null && skipLatestVersion; }
    public Boolean getSkipLatestVersion(boolean create) { return create ? getSkipLatestVersion() : skipLatestVersion; }
    public BrowseOptions setSkipLatestVersion(Boolean skipLatestVersion) { this.skipLatestVersion = skipLatestVersion; return this; }
    public BrowseOptions setTableViewBrowse(Boolean tableViewBrowse) { this.tableViewBrowse = tableViewBrowse; return this; }
    public BrowseOptions setVsDiskBrowse(Boolean vsDiskBrowse) { this.vsDiskBrowse = vsDiskBrowse; return this; }
    public BrowseOptions setVsFileBrowse(Boolean vsFileBrowse) { this.vsFileBrowse = vsFileBrowse; return this; }
    public Boolean getVsVolumeBrowse() { return vsVolumeBrowse != null && vsVolumeBrowse; }
    public Boolean getVsVolumeBrowse(boolean create) { return create ? getVsVolumeBrowse() : vsVolumeBrowse; }
    public BrowseOptions setVsVolumeBrowse(Boolean vsVolumeBrowse) { this.vsVolumeBrowse = vsVolumeBrowse; return this; }
}
