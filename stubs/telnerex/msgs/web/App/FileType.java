package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.FileType: only the members the console calls. */
public enum FileType {
    DATABASE(0), TABLESPACE(1);
    private final int value;
    FileType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
