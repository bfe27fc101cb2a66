package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ClientType: only the members the console calls. */
public enum ClientType {
    DB2_DPF(0), DISTRIBUTED_DATABASE_CLIENT(1), DISTRIBUTED_IDA(2), EDGE_DRIVE_CLIENT(3), RAC(4);
    private final int value;
    ClientType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
