package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.BackupOption: only the members the console calls. */
public class BackupOption {
    private Boolean autoConvertBackupLevel;
    private BackupLevel backupLevel;
    private DataBkpOtion dataOpt;
    private Boolean doNotTruncateLog;
    private IncrementalLevel incLevel;
    private Boolean isSpHasInLineCopy;
    private MediaOpt mediaOpt;
    private OracleOptions oracleOptions;
    private Boolean runIncrementalBackup;
    private Boolean runSILOBackup;
    private Boolean sybaseSkipFullafterLogBkp;
    private VSABkpOption vsaBackupOptions;
    public BackupOption() { }
    public Boolean getAutoConvertBackupLevel() { return autoConvertBackupLevel != null && autoConvertBackupLevel; }
    public BackupOption setAutoConvertBackupLevel(Boolean autoConvertBackupLevel) { this.autoConvertBackupLevel = autoConvertBackupLevel; return this; }
    public BackupLevel getBackupLevel() { return backupLevel; }
    public BackupLevel getBackupLevel(boolean create) { return backupLevel; }
    public BackupOption setBackupLevel(BackupLevel backupLevel) { this.backupLevel = backupLevel; return this; }
    public DataBkpOtion getDataOpt() { if (dataOpt == null) { dataOpt = new DataBkpOtion(); } return dataOpt; }
    public BackupOption setDataOpt(DataBkpOtion dataOpt) { this.dataOpt = dataOpt; return this; }
    public BackupOption setDoNotTruncateLog(Boolean doNotTruncateLog) { this.doNotTruncateLog = doNotTruncateLog; return this; }
    public BackupOption setIncLevel(IncrementalLevel incLevel) { this.incLevel = incLevel; return this; }
    public BackupOption setIsSpHasInLineCopy(Boolean isSpHasInLineCopy) { this.isSpHasInLineCopy = isSpHasInLineCopy; return this; }
    public MediaOpt getMediaOpt() { if (mediaOpt == null) { mediaOpt = new MediaOpt(); } return mediaOpt; }
    public OracleOptions getOracleOptions() { if (oracleOptions == null) { oracleOptions = new OracleOptions(); } return oracleOptions; }
    public BackupOption setRunIncrementalBackup(Boolean runIncrementalBackup) { this.runIncrementalBackup = runIncrementalBackup; return this; }
    public BackupOption setRunSILOBackup(Boolean runSILOBackup) { this.runSILOBackup = runSILOBackup; return this; }
    public BackupOption setSybaseSkipFullafterLogBkp(Boolean sybaseSkipFullafterLogBkp) { this.sybaseSkipFullafterLogBkp = sybaseSkipFullafterLogBkp; return this; }
    public BackupOption setVsaBackupOptions(VSABkpOption vsaBackupOptions) { this.vsaBackupOptions = vsaBackupOptions; return this; }
}
