package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.VMWAdvancedRestoreOptions: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class VMWAdvancedRestoreOptions {
    private Boolean addToFailoverCluster;
    private String availabilityZones;
    private String blrRecoveryOpts;
    private String cluster;
    private String createPublicIP;
    private String credentialEntity;
    private String datacenter;
    private String datastore;
    private String destComputerName;
    private String destComputerUserName;
    private String destinationPath;
    private List<VMWAdvancedRestoreOptionsDisk> disks;
    private Integer encryptionOption;
    private String esxHost;
    private String esxHostDisplayName;
    private String folderPath;
    private String guid;
    private String instanceAdminPassword;
    private String keypairList;
    private String nMaxSnapshotsPerDRVM;
    private String name;
    private String newName;
    private List<VMWAdvancedRestoreOptionsNic> nics;
    private Integer projectId;
    private String resourcePoolPath;
    private String restoreAsManagedVM;
    private String securityGroups;
    private String stagingStorage;
    private String userPassword;
    private List<VMIPAddressOptions> vmIPAddressOptions;
    private Integer vmSize;
    private Integer volumeType;
    public VMWAdvancedRestoreOptions() { }
    public VMWAdvancedRestoreOptions setAddToFailoverCluster(Boolean addToFailoverCluster) { this.addToFailoverCluster = addToFailoverCluster; return this; }
    public String getAvailabilityZones() { return availabilityZones == null ? "" : availabilityZones; }
    public VMWAdvancedRestoreOptions setAvailabilityZones(String availabilityZones) { this.availabilityZones = availabilityZones; return this; }
    public String getBlrRecoveryOpts() { return blrRecoveryOpts == null ? "" : blrRecoveryOpts; }
    public VMWAdvancedRestoreOptions setBlrRecoveryOpts(String blrRecoveryOpts) { this.blrRecoveryOpts = blrRecoveryOpts; return this; }
    public String getCluster() { return cluster == null ? "" : cluster; }
    public VMWAdvancedRestoreOptions setCluster(String cluster) { this.cluster = cluster; return this; }
    public String getCreatePublicIP() { return createPublicIP == null ? "" : createPublicIP; }
    public VMWAdvancedRestoreOptions setCreatePublicIP(String createPublicIP) { this.createPublicIP = createPublicIP; return this; }
    public String getCredentialEntity() { return credentialEntity == null ? "" : credentialEntity; }
    public VMWAdvancedRestoreOptions setCredentialEntity(String credentialEntity) { this.credentialEntity = credentialEntity; return this; }
    public String getDatacenter() { return datacenter == null ? "" : datacenter; }
    public VMWAdvancedRestoreOptions setDatacenter(String datacenter) { this.datacenter = datacenter; return this; }
    public String getDatastore() { return datastore == null ? "" : datastore; }
    public VMWAdvancedRestoreOptions setDatastore(String datastore) { this.datastore = datastore; return this; }
    public String getDestComputerName() { return destComputerName == null ? "" : destComputerName; }
    public VMWAdvancedRestoreOptions setDestComputerName(String destComputerName) { this.destComputerName = destComputerName; return this; }
    public String getDestComputerUserName() { return destComputerUserName == null ? "" : destComputerUserName; }
    public VMWAdvancedRestoreOptions setDestComputerUserName(String destComputerUserName) { this.destComputerUserName = destComputerUserName; return this; }
    public String getDestinationPath() { return destinationPath == null ? "" : destinationPath; }
    public VMWAdvancedRestoreOptions setDestinationPath(String destinationPath) { this.destinationPath = destinationPath; return this; }
    public List<VMWAdvancedRestoreOptionsDisk> getDisks() { if (disks == null) { disks = new ArrayList<>(); } return disks; }
    public VMWAdvancedRestoreOptions setDisks(List<VMWAdvancedRestoreOptionsDisk> disks) { this.disks = disks; return this; }
    public Integer getEncryptionOption() { return encryptionOption == null ? 0 : encryptionOption; }
    public VMWAdvancedRestoreOptions setEncryptionOption(Integer encryptionOption) { this.encryptionOption = encryptionOption; return this; }
    public String getEsxHost() { return esxHost == null ? "" : esxHost; }
    public VMWAdvancedRestoreOptions setEsxHost(String esxHost) { this.esxHost = esxHost; return this; }
    public String getEsxHostDisplayName() { return esxHostDisplayName == null ? "" : esxHostDisplayName; }
    public VMWAdvancedRestoreOptions setEsxHostDisplayName(String esxHostDisplayName) { this.esxHostDisplayName = esxHostDisplayName; return this; }
    public String getFolderPath() { return folderPath == null ? "" : folderPath; }
    public VMWAdvancedRestoreOptions setFolderPath(String folderPath) { this.folderPath = folderPath; return this; }
    public String getGuid() { return guid == null ? "" : guid; }
    public VMWAdvancedRestoreOptions setGuid(String guid) { this.guid = guid; return this; }
    public String getInstanceAdminPassword() { return instanceAdminPassword == null ? "" : instanceAdminPassword; }
    public VMWAdvancedRestoreOptions setInstanceAdminPassword(String instanceAdminPassword) { this.instanceAdminPassword = instanceAdminPassword; return this; }
    public String getKeypairList() { return keypairList == null ? "" : keypairList; }
    public VMWAdvancedRestoreOptions setKeypairList(String keypairList) { this.keypairList = keypairList; return this; }
    public String getNMaxSnapshotsPerDRVM() { return nMaxSnapshotsPerDRVM == null ? "" : nMaxSnapshotsPerDRVM; }
    public VMWAdvancedRestoreOptions setNMaxSnapshotsPerDRVM(String nMaxSnapshotsPerDRVM) { this.nMaxSnapshotsPerDRVM = nMaxSnapshotsPerDRVM; return this; }
    public String getName() { return name == null ? "" : name; }
    public VMWAdvancedRestoreOptions setName(String name) { this.name = name; return this; }
    public String getNewName() { return newName == null ? "" : newName; }
    public VMWAdvancedRestoreOptions setNewName(String newName) { this.newName = newName; return this; }
    public List<VMWAdvancedRestoreOptionsNic> getNics() { if (nics == null) { nics = new ArrayList<>(); } return nics; }
    public VMWAdvancedRestoreOptions setNics(List<VMWAdvancedRestoreOptionsNic> nics) { this.nics = nics; return this; }
    public Integer getProjectId() { return projectId == null ? 0 : projectId; }
    public VMWAdvancedRestoreOptions setProjectId(Integer projectId) { this.projectId = projectId; return this; }
    public String getResourcePoolPath() { return resourcePoolPath == null ? "" : resourcePoolPath; }
    public VMWAdvancedRestoreOptions setResourcePoolPath(String resourcePoolPath) { this.resourcePoolPath = resourcePoolPath; return this; }
    public String getRestoreAsManagedVM() { return restoreAsManagedVM == null ? "" : restoreAsManagedVM; }
    public VMWAdvancedRestoreOptions setRestoreAsManagedVM(String restoreAsManagedVM) { this.restoreAsManagedVM = restoreAsManagedVM; return this; }
    public String getSecurityGroups() { return securityGroups == null ? "" : securityGroups; }
    public VMWAdvancedRestoreOptions setSecurityGroups(String securityGroups) { this.securityGroups = securityGroups; return this; }
    public String getStagingStorage() { return stagingStorage == null ? "" : stagingStorage; }
    public VMWAdvancedRestoreOptions setStagingStorage(String stagingStorage) { this.stagingStorage = stagingStorage; return this; }
    public String getUserPassword() { return userPassword == null ? "" : userPassword; }
    public VMWAdvancedRestoreOptions setUserPassword(String userPassword) { this.userPassword = userPassword; return this; }
    public List<VMIPAddressOptions> getVmIPAddressOptions() { if (vmIPAddressOptions == null) { vmIPAddressOptions = new ArrayList<>(); } return vmIPAddressOptions; }
    public VMWAdvancedRestoreOptions setVmIPAddressOptions(List<VMIPAddressOptions> vmIPAddressOptions) { this.vmIPAddressOptions = vmIPAddressOptions; return this; }
    public Integer getVmSize() { return vmSize == null ? 0 : vmSize; }
    public VMWAdvancedRestoreOptions setVmSize(Integer vmSize) { this.vmSize = vmSize; return this; }
    public Integer getVolumeType() { return volumeType == null ? 0 : volumeType; }
    public VMWAdvancedRestoreOptions setVolumeType(Integer volumeType) { this.volumeType = volumeType; return this; }
}
