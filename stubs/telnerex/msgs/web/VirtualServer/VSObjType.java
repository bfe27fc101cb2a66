package telnerex.msgs.web.VirtualServer;
/* Stand-in for the backend message class VirtualServer.VSObjType: only the members the console calls. */
public enum VSObjType {
    CLUSTER(0), RES_POOL(1), SERVER(2), VM(3), VMTemplate(4);
    private final int value;
    VSObjType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
