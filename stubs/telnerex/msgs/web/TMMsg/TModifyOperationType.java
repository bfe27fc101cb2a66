package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.TModifyOperationType: only the members the console calls. */
public enum TModifyOperationType {
    ADD(0), MODIFY(1), MODIFY_GUI(2), OVERWRITE(3);
    private final int value;
    TModifyOperationType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
