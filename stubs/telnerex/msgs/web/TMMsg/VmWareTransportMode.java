package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.VmWareTransportMode: only the members the console calls. */
public enum VmWareTransportMode {
    AUTO(0);
    private final int value;
    VmWareTransportMode(int v) { value = v; }
    public int getEnumValue() { return value; }
}
