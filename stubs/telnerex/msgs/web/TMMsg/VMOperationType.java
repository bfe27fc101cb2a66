package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.VMOperationType: only the members the console calls. */
public enum VMOperationType {
    CREATE_LAB(0), LIVE_MOUNT(1), VIRTUALIZE(2);
    private final int value;
    VMOperationType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
