package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.SQLDatabaseBackupReq: only the members the console calls. */
import telnerex.msgs.web.TMMsg.BackupLevel;
public class SQLDatabaseBackupReq {
    private BackupLevel backupType;
    public SQLDatabaseBackupReq() { }
    public SQLDatabaseBackupReq setBackupType(BackupLevel backupType) { this.backupType = backupType; return this; }
}
