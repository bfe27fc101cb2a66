package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.JobOption: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class JobOption {
    private AdminOption adminOpts;
    private BackupOption backupOpts;
    private CommonOption commonOpts;
    private RestoreOption restoreOptions;
    private List<VMBrowsePathNode> vmBrowsePathNodes;
    private String workflowJobOptions;
    public JobOption() { }
    public AdminOption getAdminOpts() { if (adminOpts == null) { adminOpts = new AdminOption(); } return adminOpts; }
    public JobOption setAdminOpts(AdminOption adminOpts) { this.adminOpts = adminOpts; return this; }
    public BackupOption getBackupOpts() { if (backupOpts == null) { backupOpts = new BackupOption(); } return backupOpts; }
    public JobOption setBackupOpts(BackupOption backupOpts) { this.backupOpts = backupOpts; return this; }
    public CommonOption getCommonOpts() { if (commonOpts == null) { commonOpts = new CommonOption(); } return commonOpts; }
    public JobOption setCommonOpts(CommonOption commonOpts) { this.commonOpts = commonOpts; return this; }
    public RestoreOption getRestoreOptions() { if (restoreOptions == null) { restoreOptions = new RestoreOption(); } return restoreOptions; }
    public JobOption setRestoreOptions(RestoreOption restoreOptions) { this.restoreOptions = restoreOptions; return this; }
    public List<VMBrowsePathNode> getVmBrowsePathNodes() { if (vmBrowsePathNodes == null) { vmBrowsePathNodes = new ArrayList<>(); } return vmBrowsePathNodes; }
    public JobOption setVmBrowsePathNodes(List<VMBrowsePathNode> vmBrowsePathNodes) { this.vmBrowsePathNodes = vmBrowsePathNodes; return this; }
    public JobOption setWorkflowJobOptions(String workflowJobOptions) { this.workflowJobOptions = workflowJobOptions; return this; }
}
