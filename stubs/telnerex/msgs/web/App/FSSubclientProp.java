package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.FSSubclientProp: only the members the console calls. */
public class FSSubclientProp {
    private Integer afterDeletionKeepItemsForNDays;
    private Boolean archiverRetention;
    private ArchiverRetentionMode archiverRetentionMode;
    private BackupConfiguration backupConfiguration;
    private Boolean backupFilesQualifiedForArchive;
    private Boolean backupRetention;
    private BackupRetentionMode backupRetentionMode;
    private Boolean backupSystemState;
    private Boolean backupSystemStateforFullBkpOnly;
    private Integer blockLevelBackup;
    private RulesInformation diskCleanupRules;
    private Boolean enableOnePass;
    private Integer extendRetentionForNDays;
    private Boolean extendStoragePolicyRetention;
    private Boolean forcedArchiving;
    private Boolean isDDBSubclient;
    private Boolean isTrueUpOptionEnabledForFS;
    private Integer keepOlderVersionsForNDays;
    private Integer keepVersions;
    private OlderFileVersionsMode olderFileVersionsMode;
    private Integer retainPerDayPeriod;
    private Integer retainPerMonthPeriod;
    private Integer retainPerWeekPeriod;
    private Integer runTrueUpJobAfterDaysForFS;
    private Boolean useVSS;
    private Boolean useVSSForSystemState;
    private UseVssForAllFilesOptions useVssForAllFilesOptions;
    private VssOptions vssOptions;
    private String vssShadowCopy;
    public FSSubclientProp() { }
    public FSSubclientProp setAfterDeletionKeepItemsForNDays(Integer afterDeletionKeepItemsForNDays) { this.afterDeletionKeepItemsForNDays = afterDeletionKeepItemsForNDays; return this; }
    public FSSubclientProp setArchiverRetention(Boolean archiverRetention) { this.archiverRetention = archiverRetention; return this; }
    public FSSubclientProp setArchiverRetentionMode(ArchiverRetentionMode archiverRetentionMode) { this.archiverRetentionMode = archiverRetentionMode; return this; }
    public BackupConfiguration getBackupConfiguration() { if (backupConfiguration == null) { backupConfiguration = new BackupConfiguration(); } return backupConfiguration; }
    public FSSubclientProp setBackupFilesQualifiedForArchive(Boolean backupFilesQualifiedForArchive) { this.backupFilesQualifiedForArchive = backupFilesQualifiedForArchive; return this; }
    public FSSubclientProp setBackupRetention(Boolean backupRetention) { this.backupRetention = backupRetention; return this; }
    public FSSubclientProp setBackupRetentionMode(BackupRetentionMode backupRetentionMode) { this.backupRetentionMode = backupRetentionMode; return this; }
    public FSSubclientProp setBackupSystemState(Boolean backupSystemState) { this.backupSystemState = backupSystemState; return this; }
    public FSSubclientProp setBackupSystemStateforFullBkpOnly(Boolean backupSystemStateforFullBkpOnly) { this.backupSystemStateforFullBkpOnly = backupSystemStateforFullBkpOnly; return this; }
    public Integer getBlockLevelBackup() { return blockLevelBackup == null ? 0 : blockLevelBackup; }
    public FSSubclientProp setDiskCleanupRules(RulesInformation diskCleanupRules) { this.diskCleanupRules = diskCleanupRules; return this; }
    public Boolean getEnableOnePass() { return enableOnePass != null && enableOnePass; }
    public FSSubclientProp setEnableOnePass(Boolean enableOnePass) { this.enableOnePass = enableOnePass; return this; }
    public Integer getExtendRetentionForNDays() { return extendRetentionForNDays == null ? 0 : extendRetentionForNDays; }
    public FSSubclientProp setExtendRetentionForNDays(Integer extendRetentionForNDays) { this.extendRetentionForNDays = extendRetentionForNDays; return this; }
    public Boolean getExtendStoragePolicyRetention() { return extendStoragePolicyRetention != null && extendStoragePolicyRetention; }
    public FSSubclientProp setExtendStoragePolicyRetention(Boolean extendStoragePolicyRetention) { this.extendStoragePolicyRetention = extendStoragePolicyRetention; return this; }
    public FSSubclientProp setForcedArchiving(Boolean forcedArchiving) { this.forcedArchiving = forcedArchiving; return this; }
    public Boolean getIsDDBSubclient() { return isDDBSubclient != null && isDDBSubclient; }
    public FSSubclientProp setIsTrueUpOptionEnabledForFS(Boolean isTrueUpOptionEnabledForFS) { this.isTrueUpOptionEnabledForFS = isTrueUpOptionEnabledForFS; return this; }
    public FSSubclientProp setKeepOlderVersionsForNDays(Integer keepOlderVersionsForNDays) { this.keepOlderVersionsForNDays = keepOlderVersionsForNDays; return this; }
    public FSSubclientProp setKeepVersions(Integer keepVersions) { this.keepVersions = keepVersions; return this; }
    public FSSubclientProp setOlderFileVersionsMode(OlderFileVersionsMode olderFileVersionsMode) { this.olderFileVersionsMode = olderFileVersionsMode; return this; }
    public FSSubclientProp setRetainPerDayPeriod(Integer retainPerDayPeriod) { this.retainPerDayPeriod = retainPerDayPeriod; return this; }
    public FSSubclientProp setRetainPerMonthPeriod(Integer retainPerMonthPeriod) { this.retainPerMonthPeriod = retainPerMonthPeriod; return this; }
    public FSSubclientProp setRetainPerWeekPeriod(Integer retainPerWeekPeriod) { this.retainPerWeekPeriod = retainPerWeekPeriod; return this; }
    public FSSubclientProp setRunTrueUpJobAfterDaysForFS(Integer runTrueUpJobAfterDaysForFS) { this.runTrueUpJobAfterDaysForFS = runTrueUpJobAfterDaysForFS; return this; }
    public FSSubclientProp setUseVSS(Boolean useVSS) { this.useVSS = useVSS; return this; }
    public FSSubclientProp setUseVSSForSystemState(Boolean useVSSForSystemState) { this.useVSSForSystemState = useVSSForSystemState; return this; }
    public FSSubclientProp setUseVssForAllFilesOptions(UseVssForAllFilesOptions useVssForAllFilesOptions) { this.useVssForAllFilesOptions = useVssForAllFilesOptions; return this; }
    public FSSubclientProp setVssOptions(VssOptions vssOptions) { this.vssOptions = vssOptions; return this; }
    public FSSubclientProp setVssShadowCopy(String vssShadowCopy) { this.vssShadowCopy = vssShadowCopy; return this; }
}
