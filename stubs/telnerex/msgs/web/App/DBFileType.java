package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DBFileType: only the members the console calls. */
public enum DBFileType {
    DATAFILE(0), TABLESPACE(1);
    private final int value;
    DBFileType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
