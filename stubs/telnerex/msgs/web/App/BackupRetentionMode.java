package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.BackupRetentionMode: only the members the console calls. */
public enum BackupRetentionMode {
    RETAIN_INDEFINITELY(0), AFTER_DELETION_KEEP_ITEMS_FOR_N_DAYS(1);
    private final int value;
    BackupRetentionMode(int v) { value = v; }
    public int getEnumValue() { return value; }
}
