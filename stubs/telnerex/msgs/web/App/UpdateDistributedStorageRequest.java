package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UpdateDistributedStorageRequest: only the members the console calls. */
public class UpdateDistributedStorageRequest {
    private DistributedStorageInfo distributedStorageInfo;
    public UpdateDistributedStorageRequest() { }
    public UpdateDistributedStorageRequest setDistributedStorageInfo(DistributedStorageInfo distributedStorageInfo) { this.distributedStorageInfo = distributedStorageInfo; return this; }
}
