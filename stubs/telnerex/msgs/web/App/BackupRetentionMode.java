package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.BackupRetentionMode: only the members the console calls. */
public class BackupRetentionMode {
    public BackupRetentionMode() { }
}
