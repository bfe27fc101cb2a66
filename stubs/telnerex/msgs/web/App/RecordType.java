package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.RecordType: only the members the console calls. */
public enum RecordType {
    ;
    private final int value;
    RecordType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
