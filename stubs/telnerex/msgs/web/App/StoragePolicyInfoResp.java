package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.StoragePolicyInfoResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class StoragePolicyInfoResp {
    private List<StoragePolicyCopyInfo> copy;
    private StoragePolicy storagePolicy;
    public StoragePolicyInfoResp() { }
    public List<StoragePolicyCopyInfo> getCopy() { if (copy == null) { copy = new ArrayList<>(); } return copy; }
    public StoragePolicyInfoResp setCopy(List<StoragePolicyCopyInfo> copy) { this.copy = copy; return this; }
    public StoragePolicy getStoragePolicy() { if (storagePolicy == null) { storagePolicy = new StoragePolicy(); } return storagePolicy; }
}
