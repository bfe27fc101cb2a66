package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DistributedClusterType: only the members the console calls. */
public enum DistributedClusterType {
    CASSANDRA(0), HADOOP(1), MONGODB(2), SPLUNK(3), UXFS(4), WINFS(5);
    private final int value;
    DistributedClusterType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
