package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DistributedClientReqType: only the members the console calls. */
public enum DistributedClientReqType {
    DATA_ACCESS_NODE(0), PROXY_MA_NODE(1);
    private final int value;
    DistributedClientReqType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
