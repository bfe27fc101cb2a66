package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DistributedStorage: only the members the console calls. */
public class DistributedStorage {
    private Integer distributedStorageId;
    private String distributedStorageName;
    public DistributedStorage() { }
    public DistributedStorage setDistributedStorageId(Integer distributedStorageId) { this.distributedStorageId = distributedStorageId; return this; }
    public DistributedStorage setDistributedStorageName(String distributedStorageName) { this.distributedStorageName = distributedStorageName; return this; }
}
