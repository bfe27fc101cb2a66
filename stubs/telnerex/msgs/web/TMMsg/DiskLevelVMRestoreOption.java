package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.DiskLevelVMRestoreOption: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.Common.UserPassword;
public class DiskLevelVMRestoreOption {
    private List<VMWAdvancedRestoreOptions> advancedRestoreOptions;
    private DefaultRestoreSettings defaultRestoreSettings;
    private Integer delayMigrationMinutes;
    private DiskOption diskOption;
    private Boolean endUserVMRestore;
    private String esxServerName;
    private String hostOrCluster;
    private Integer maxNumOfVMPerJob;
    private Boolean passUnconditionalOverride;
    private Boolean powerOnVmAfterRestore;
    private String redirectWritesToDatastore;
    private Boolean restoreToDefaultHost;
    private VmWareTransportMode transportMode;
    private Boolean useVcloudCredentials;
    private UserPassword userPassword;
    private Integer vmClientId;
    private String vmName;
    public DiskLevelVMRestoreOption() { }
    public List<VMWAdvancedRestoreOptions> getAdvancedRestoreOptions() { if (advancedRestoreOptions == null) { advancedRestoreOptions = new ArrayList<>(); } return advancedRestoreOptions; }
    public DiskLevelVMRestoreOption setAdvancedRestoreOptions(List<VMWAdvancedRestoreOptions> advancedRestoreOptions) { this.advancedRestoreOptions = advancedRestoreOptions; return this; }
    public DefaultRestoreSettings getDefaultRestoreSettings() { if (defaultRestoreSettings == null) { defaultRestoreSettings = new DefaultRestoreSettings(); } return defaultRestoreSettings; }
    public DiskLevelVMRestoreOption setDelayMigrationMinutes(Integer delayMigrationMinutes) { this.delayMigrationMinutes = delayMigrationMinutes; return this; }
    public DiskOption getDiskOption() { return diskOption; }
    public DiskLevelVMRestoreOption setDiskOption(DiskOption diskOption) { this.diskOption = diskOption; return this; }
    public DiskLevelVMRestoreOption setEndUserVMRestore(Boolean endUserVMRestore) { this.endUserVMRestore = endUserVMRestore; return this; }
    public DiskLevelVMRestoreOption setEsxServerName(String esxServerName) { this.esxServerName = esxServerName; return this; }
    public DiskLevelVMRestoreOption setHostOrCluster(String hostOrCluster) { this.hostOrCluster = hostOrCluster; return this; }
    public DiskLevelVMRestoreOption setMaxNumOfVMPerJob(Integer maxNumOfVMPerJob) { this.maxNumOfVMPerJob = maxNumOfVMPerJob; return this; }
    public Boolean getPassUnconditionalOverride() { return passUnconditionalOverride != null && passUnconditionalOverride; }
    public DiskLevelVMRestoreOption setPassUnconditionalOverride(Boolean passUnconditionalOverride) { this.passUnconditionalOverride = passUnconditionalOverride; return this; }
    public Boolean getPowerOnVmAfterRestore() { return powerOnVmAfterRestore != null && powerOnVmAfterRestore; }
    public DiskLevelVMRestoreOption setPowerOnVmAfterRestore(Boolean powerOnVmAfterRestore) { this.powerOnVmAfterRestore = powerOnVmAfterRestore; return this; }
    public DiskLevelVMRestoreOption setRedirectWritesToDatastore(String redirectWritesToDatastore) { this.redirectWritesToDatastore = redirectWritesToDatastore; return this; }
    public DiskLevelVMRestoreOption setRestoreToDefaultHost(Boolean restoreToDefaultHost) { this.restoreToDefaultHost = restoreToDefaultHost; return this; }
    public VmWareTransportMode getTransportMode() { return transportMode; }
    public DiskLevelVMRestoreOption setTransportMode(VmWareTransportMode transportMode) { this.transportMode = transportMode; return this; }
    public DiskLevelVMRestoreOption setUseVcloudCredentials(Boolean useVcloudCredentials) { this.useVcloudCredentials = useVcloudCredentials; return this; }
    public UserPassword getUserPassword() { if (userPassword == null) { userPassword = new UserPassword(); } return userPassword; }
    public DiskLevelVMRestoreOption setUserPassword(UserPassword userPassword) { this.userPassword = userPassword; return this; }
    public DiskLevelVMRestoreOption setVmClientId(Integer vmClientId) { this.vmClientId = vmClientId; return this; }
    public DiskLevelVMRestoreOption setVmName(String vmName) { this.vmName = vmName; return this; }
}
