package telnerex.msgs.web.Common;
/* Stand-in for the backend message class Common.OperationType: only the members the console calls. */
public enum OperationType {
    ADD(0), DELETE(1), OVERWRITE(2);
    private final int value;
    OperationType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
