package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.StoragePolicy: only the members the console calls. */
public class StoragePolicy {
    private Integer storagePolicyId;
    public StoragePolicy() { }
    public Integer getStoragePolicyId() { return storagePolicyId == null ? 0 : storagePolicyId; }
}
