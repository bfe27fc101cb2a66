package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.VAppOperation: only the members the console calls. */
public enum VAppOperation {
    Failover(0), GenericEnterpriseApp(1), LiveMount(2), TestFailover(3), VirtualLab(4);
    private final int value;
    VAppOperation(int v) { value = v; }
    public int getEnumValue() { return value; }
}
