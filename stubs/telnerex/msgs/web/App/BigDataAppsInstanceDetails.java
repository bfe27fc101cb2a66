package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.BigDataAppsInstanceDetails: only the members the console calls. */
public class BigDataAppsInstanceDetails {
    private DistributedClusterType clusterType;
    public BigDataAppsInstanceDetails() { }
    public DistributedClusterType getClusterType() { return clusterType; }
}
