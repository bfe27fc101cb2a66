package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.CommcellDRBackupReq: only the members the console calls. */
public class CommcellDRBackupReq {
    private BackupLevel backupType;
    private Boolean isCompressionEnabled;
    private TaskType jobType;
    public CommcellDRBackupReq() { }
    public CommcellDRBackupReq setBackupType(BackupLevel backupType) { this.backupType = backupType; return this; }
    public CommcellDRBackupReq setIsCompressionEnabled(Boolean isCompressionEnabled) { this.isCompressionEnabled = isCompressionEnabled; return this; }
    public CommcellDRBackupReq setJobType(TaskType jobType) { this.jobType = jobType; return this; }
}
