package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SubClientCommonProp: only the members the console calls. */
import telnerex.msgs.web.CvEntities.CVDate;
public class SubClientCommonProp {
    private String description;
    private Boolean enableBackup;
    private Boolean enableBackupAfterDelay;
    private CVDate enableBackupAtDateTime;
    private Boolean excludeFromSLA;
    private Boolean isDefaultSubclient;
    private Boolean isSnapbackupEnabled;
    private Integer numberOfBackupStreams;
    private SnapCopyInfo snapCopyInfo;
    private StorageDevice storageDevice;
    public SubClientCommonProp() { }
    public StorageDevice getStorageDevice() { if (storageDevice == null) { storageDevice = new StorageDevice(); } return storageDevice; }
    public SubClientCommonProp setDescription(String description) { this.description = description; return this; }
    public SubClientCommonProp setEnableBackup(Boolean enableBackup) { this.enableBackup = enableBackup; return this; }
    public SubClientCommonProp setEnableBackupAfterDelay(Boolean enableBackupAfterDelay) { this.enableBackupAfterDelay = enableBackupAfterDelay; return this; }
    public SubClientCommonProp setEnableBackupAtDateTime(CVDate enableBackupAtDateTime) { this.enableBackupAtDateTime = enableBackupAtDateTime; return this; }
    public SubClientCommonProp setExcludeFromSLA(Boolean excludeFromSLA) { this.excludeFromSLA = excludeFromSLA; return this; }
    public Boolean getIsDefaultSubclient() { return isDefaultSubclient != null && isDefaultSubclient; }
    public SubClientCommonProp setIsSnapbackupEnabled(Boolean isSnapbackupEnabled) { this.isSnapbackupEnabled = isSnapbackupEnabled; return this; }
    public SubClientCommonProp setNumberOfBackupStreams(Integer numberOfBackupStreams) { this.numberOfBackupStreams = numberOfBackupStreams; return this; }
    public SnapCopyInfo getSnapCopyInfo() { if (snapCopyInfo == null) { snapCopyInfo = new SnapCopyInfo(); } return snapCopyInfo; }
    public SnapCopyInfo getSnapCopyInfo(boolean create) { if (create && snapCopyInfo == null) { snapCopyInfo = new SnapCopyInfo(); } return snapCopyInfo; }
    public SubClientCommonProp setSnapCopyInfo(SnapCopyInfo snapCopyInfo) { this.snapCopyInfo = snapCopyInfo; return this; }
    public SubClientCommonProp setStorageDevice(StorageDevice storageDevice) { this.storageDevice = storageDevice; return this; }
}
