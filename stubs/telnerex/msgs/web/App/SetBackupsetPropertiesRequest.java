package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SetBackupsetPropertiesRequest: only the members the console calls. */
public class SetBackupsetPropertiesRequest {
    private BackupSetInfo backupsetProperties;
    public SetBackupsetPropertiesRequest() { }
    public BackupSetInfo getBackupsetProperties() { if (backupsetProperties == null) { backupsetProperties = new BackupSetInfo(); } return backupsetProperties; }
    public SetBackupsetPropertiesRequest setBackupsetProperties(BackupSetInfo backupsetProperties) { this.backupsetProperties = backupsetProperties; return this; }
}
