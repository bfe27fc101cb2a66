package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.VirtualServerRestoreOption: only the members the console calls. */
import telnerex.msgs.web.Common.UserPassword;
import telnerex.msgs.web.CvEntities.InstanceEntity;
import telnerex.msgs.web.CvEntities.VMAllocationPolicyEntity;
public class VirtualServerRestoreOption {
    private VMAllocationPolicyEntity allocationPolicy;
    private DiskLevelVMRestoreOption diskLevelVMRestoreOption;
    private FileLevelVMRestoreOption fileLevelVMRestoreOption;
    private Boolean isAttachToNewVM;
    private Boolean isBlockLevelReplication;
    private Boolean isDiskBrowse;
    private Boolean isFileBrowse;
    private String replicationGuid;
    private UserPassword userPassword;
    private InstanceEntity vCenterInstance;
    private VSAAlternateViewType viewType;
    public VirtualServerRestoreOption() { }
    public VMAllocationPolicyEntity getAllocationPolicy() { if (allocationPolicy == null) { allocationPolicy = new VMAllocationPolicyEntity(); } return allocationPolicy; }
    public VirtualServerRestoreOption setAllocationPolicy(VMAllocationPolicyEntity allocationPolicy) { this.allocationPolicy = allocationPolicy; return this; }
    public DiskLevelVMRestoreOption getDiskLevelVMRestoreOption() { if (diskLevelVMRestoreOption == null) { diskLevelVMRestoreOption = new DiskLevelVMRestoreOption(); } return diskLevelVMRestoreOption; }
    public VirtualServerRestoreOption setDiskLevelVMRestoreOption(DiskLevelVMRestoreOption diskLevelVMRestoreOption) { this.diskLevelVMRestoreOption = diskLevelVMRestoreOption; return this; }
    public FileLevelVMRestoreOption getFileLevelVMRestoreOption() { if (fileLevelVMRestoreOption == null) { fileLevelVMRestoreOption = new FileLevelVMRestoreOption(); } return fileLevelVMRestoreOption; }
    public VirtualServerRestoreOption setIsAttachToNewVM(Boolean isAttachToNewVM) { this.isAttachToNewVM = isAttachToNewVM; return this; }
    public VirtualServerRestoreOption setIsBlockLevelReplication(Boolean isBlockLevelReplication) { this.isBlockLevelReplication = isBlockLevelReplication; return this; }
    public VirtualServerRestoreOption setIsDiskBrowse(Boolean isDiskBrowse) { this.isDiskBrowse = isDiskBrowse; return this; }
    public VirtualServerRestoreOption setIsFileBrowse(Boolean isFileBrowse) { this.isFileBrowse = isFileBrowse; return this; }
    public VirtualServerRestoreOption setReplicationGuid(String replicationGuid) { this.replicationGuid = replicationGuid; return this; }
    public UserPassword getUserPassword() { if (userPassword == null) { userPassword = new UserPassword(); } return userPassword; }
    public VirtualServerRestoreOption setUserPassword(UserPassword userPassword) { this.userPassword = userPassword; return this; }
    public InstanceEntity getVCenterInstance() { if (vCenterInstance == null) { vCenterInstance = new InstanceEntity(); } return vCenterInstance; }
    public VirtualServerRestoreOption setViewType(VSAAlternateViewType viewType) { this.viewType = viewType; return this; }
}
