package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.DROrchestrationOption: only the members the console calls. */
import telnerex.msgs.web.CvEntities.VirtualAppEntity;
public class DROrchestrationOption {
    private AdvancedOptions advancedOptions;
    private DRConfigOption configOption;
    private Boolean deleteDestVmFromHypervisor;
    private Boolean initiatedfromMonitor;
    private DROrchestrationType operationType;
    private ReplicationInfo replicationInfo;
    private VirtualAppEntity vApp;
    private VirtualServerRestoreOption virtualServerRstOption;
    public DROrchestrationOption() { }
    public AdvancedOptions getAdvancedOptions() { if (advancedOptions == null) { advancedOptions = new AdvancedOptions(); } return advancedOptions; }
    public DROrchestrationOption setConfigOption(DRConfigOption configOption) { this.configOption = configOption; return this; }
    public DROrchestrationOption setDeleteDestVmFromHypervisor(Boolean deleteDestVmFromHypervisor) { this.deleteDestVmFromHypervisor = deleteDestVmFromHypervisor; return this; }
    public DROrchestrationOption setInitiatedfromMonitor(Boolean initiatedfromMonitor) { this.initiatedfromMonitor = initiatedfromMonitor; return this; }
    public DROrchestrationOption setOperationType(DROrchestrationType operationType) { this.operationType = operationType; return this; }
    public ReplicationInfo getReplicationInfo() { if (replicationInfo == null) { replicationInfo = new ReplicationInfo(); } return replicationInfo; }
    public DROrchestrationOption setVApp(VirtualAppEntity vApp) { this.vApp = vApp; return this; }
    public DROrchestrationOption setVirtualServerRstOption(VirtualServerRestoreOption virtualServerRstOption) { this.virtualServerRstOption = virtualServerRstOption; return this; }
}
