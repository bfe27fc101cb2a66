package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CreateBackupSetRequest: only the members the console calls. */
public class CreateBackupSetRequest {
    private BackupSetInfo backupSetInfo;
    public CreateBackupSetRequest() { }
    public CreateBackupSetRequest setBackupSetInfo(BackupSetInfo backupSetInfo) { this.backupSetInfo = backupSetInfo; return this; }
}
