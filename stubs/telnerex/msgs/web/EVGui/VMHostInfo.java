package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.VMHostInfo: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class VMHostInfo {
    private List<VMDataStoreInfo> dataStore;
    private List<KeyPairInfo> keypairList;
    private List<VMSecurityGroupInfo> networkSecurityGroupInfoList;
    private List<VMNetworkInfo> networkSettings;
    private List<VMResourcePoolInfo> resources;
    private List<StagingStorage> stagingStorageList;
    private List<VMSizeInfo> vmSizes;
    private List<VolumeEncryptionKeyInfo> volumeEncryptionKeyList;
    private List<VolumeTypeInfo> volumeTypeList;
    public VMHostInfo() { }
    public List<VMDataStoreInfo> getDataStore() { if (dataStore == null) { dataStore = new ArrayList<>(); } return dataStore; }
    public List<KeyPairInfo> getKeypairList() { if (keypairList == null) { keypairList = new ArrayList<>(); } return keypairList; }
    public List<VMSecurityGroupInfo> getNetworkSecurityGroupInfoList() { if (networkSecurityGroupInfoList == null) { networkSecurityGroupInfoList = new ArrayList<>(); } return networkSecurityGroupInfoList; }
    public List<VMNetworkInfo> getNetworkSettings() { if (networkSettings == null) { networkSettings = new ArrayList<>(); } return networkSettings; }
    public List<VMResourcePoolInfo> getResources() { if (resources == null) { resources = new ArrayList<>(); } return resources; }
    public List<StagingStorage> getStagingStorageList() { if (stagingStorageList == null) { stagingStorageList = new ArrayList<>(); } return stagingStorageList; }
    public List<VMSizeInfo> getVmSizes() { if (vmSizes == null) { vmSizes = new ArrayList<>(); } return vmSizes; }
    public List<VolumeEncryptionKeyInfo> getVolumeEncryptionKeyList() { if (volumeEncryptionKeyList == null) { volumeEncryptionKeyList = new ArrayList<>(); } return volumeEncryptionKeyList; }
    public List<VolumeTypeInfo> getVolumeTypeList() { if (volumeTypeList == null) { volumeTypeList = new ArrayList<>(); } return volumeTypeList; }
}
