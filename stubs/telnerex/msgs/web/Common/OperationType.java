package telnerex.msgs.web.Common;
/* Stand-in for the backend message class Common.OperationType: only the members the console calls. */
public enum OperationType {
    ;
    private final int value;
    OperationType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
