package telnerex.msgs.web.Api;
/* Stand-in for a backend message: the storage pools (GET /StoragePool), as the console reads them. */
import java.util.ArrayList;
import java.util.List;
public class StoragePoolListResp {
    private List<StoragePoolInfo> storagePoolList;
    public StoragePoolListResp() { }
    public List<StoragePoolInfo> getStoragePoolList() { if (storagePoolList == null) { storagePoolList = new ArrayList<>(); } return storagePoolList; }
}
