package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.RestoreCommonOptions: only the members the console calls. */
public class RestoreCommonOptions {
    private Boolean clusterDBBackedup;
    private Boolean detectRegularExpression;
    private Boolean isFromBrowseBackup;
    private Boolean noFullRegistry;
    private Boolean overwriteFiles;
    private Integer preserveLevel;
    private Boolean restoreACLs;
    private Boolean restoreAsStubs;
    private Boolean restoreDataInsteadOfStub;
    private Boolean restoreToDisk;
    private Integer stripLevel;
    private StripLevelType stripLevelType;
    private Boolean syncRestore;
    private Boolean unconditionalOverwrite;
    public RestoreCommonOptions() { }
    public RestoreCommonOptions setClusterDBBackedup(Boolean clusterDBBackedup) { this.clusterDBBackedup = clusterDBBackedup; return this; }
    public RestoreCommonOptions setDetectRegularExpression(Boolean detectRegularExpression) { this.detectRegularExpression = detectRegularExpression; return this; }
    public RestoreCommonOptions setIsFromBrowseBackup(Boolean isFromBrowseBackup) { this.isFromBrowseBackup = isFromBrowseBackup; return this; }
    public RestoreCommonOptions setNoFullRegistry(Boolean noFullRegistry) { this.noFullRegistry = noFullRegistry; return this; }
    public RestoreCommonOptions setOverwriteFiles(Boolean overwriteFiles) { this.overwriteFiles = overwriteFiles; return this; }
    public RestoreCommonOptions setPreserveLevel(Integer preserveLevel) { this.preserveLevel = preserveLevel; return this; }
    public Boolean getRestoreACLs() { return restoreACLs != null && restoreACLs; }
    public RestoreCommonOptions setRestoreACLs(Boolean restoreACLs) { this.restoreACLs = restoreACLs; return this; }
    public Boolean getRestoreAsStubs() { return restoreAsStubs != null && restoreAsStubs; }
    public RestoreCommonOptions setRestoreDataInsteadOfStub(Boolean restoreDataInsteadOfStub) { this.restoreDataInsteadOfStub = restoreDataInsteadOfStub; return this; }
    public Boolean getRestoreToDisk() { return restoreToDisk != null && restoreToDisk; }
    public RestoreCommonOptions setStripLevel(Integer stripLevel) { this.stripLevel = stripLevel; return this; }
    public RestoreCommonOptions setStripLevelType(StripLevelType stripLevelType) { this.stripLevelType = stripLevelType; return this; }
    public RestoreCommonOptions setSyncRestore(Boolean syncRestore) { this.syncRestore = syncRestore; return this; }
    public RestoreCommonOptions setUnconditionalOverwrite(Boolean unconditionalOverwrite) { this.unconditionalOverwrite = unconditionalOverwrite; return this; }
}
