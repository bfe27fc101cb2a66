package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.ReplicationGroupContentOpType: only the members the console calls. */
public enum ReplicationGroupContentOpType {
    ADD(0), DELETE(1);
    private final int value;
    ReplicationGroupContentOpType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
