package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.StorageDevice: only the members the console calls. */
import telnerex.msgs.web.CvEntities.StoragePolicyEntity;
public class StorageDevice {
    private StoragePolicyEntity dataBackupStoragePolicy;
    private StoragePolicyEntity logBackupStoragePolicy;
    public StorageDevice() { }
    public StorageDevice setDataBackupStoragePolicy(StoragePolicyEntity dataBackupStoragePolicy) { this.dataBackupStoragePolicy = dataBackupStoragePolicy; return this; }
    public StorageDevice setLogBackupStoragePolicy(StoragePolicyEntity logBackupStoragePolicy) { this.logBackupStoragePolicy = logBackupStoragePolicy; return this; }
}
