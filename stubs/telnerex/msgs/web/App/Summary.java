package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.Summary: only the members the console calls. */
public class Summary {
    private DefaultBackupset defaultBackupset;
    public Summary() { }
    public DefaultBackupset getDefaultBackupset() { if (defaultBackupset == null) { defaultBackupset = new DefaultBackupset(); } return defaultBackupset; }
}
