package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DistributedStorageInfo: only the members the console calls. */
public class DistributedStorageInfo {
    private DistributedStorage distributedStorage;
    public DistributedStorageInfo() { }
    public DistributedStorage getDistributedStorage() { if (distributedStorage == null) { distributedStorage = new DistributedStorage(); } return distributedStorage; }
}
