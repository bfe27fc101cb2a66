package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SharepointBackupSetType: only the members the console calls. */
public enum SharepointBackupSetType {
    DATABASE(0), DOCUMENT(1), OFFICE365(2);
    private final int value;
    SharepointBackupSetType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
