package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.ListOperationType: only the members the console calls. */
public enum ListOperationType {
    OVERWRITE(0);
    private final int value;
    ListOperationType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
