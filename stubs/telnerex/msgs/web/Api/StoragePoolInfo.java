package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.StoragePoolInfo: only the members the console calls. */
public class StoragePoolInfo {
    private StoragePoolType storagePoolType;
    public StoragePoolInfo() { }
    public StoragePoolType getStoragePoolType() { return storagePoolType; }
}
