package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DistributedAppsBrowseProperties: only the members the console calls. */
public class DistributedAppsBrowseProperties {
    private DistributedClusterType clusterType;
    private Integer instanceId;
    public DistributedAppsBrowseProperties() { }
}
