package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ListOperationType: only the members the console calls. */
public enum ListOperationType {
    ADD(0), CLEAR(1), DELETE(2), OVERWRITE(3);
    private final int value;
    ListOperationType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
