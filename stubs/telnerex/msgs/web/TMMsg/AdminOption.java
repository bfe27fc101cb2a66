package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.AdminOption: only the members the console calls. */
import telnerex.msgs.web.BlockReplication.BLRVAIOFilterOpReq;
public class AdminOption {
    private BlockLevelOperation blockOperation;
    private BLRVAIOFilterOpReq blrVAIOFilterOption;
    private ContentIndexingOption contentIndexingOption;
    private DROrchestrationOption drOrchestrationOption;
    private SelectiveDeleteOption selectiveDeleteOption;
    private SendLogFilesOption sendLogFilesOption;
    private UpdateOption updateOption;
    private VMProvisioningOption vmProvisioningOption;
    public AdminOption() { }
    public BlockLevelOperation getBlockOperation() { if (blockOperation == null) { blockOperation = new BlockLevelOperation(); } return blockOperation; }
    public AdminOption setBlockOperation(BlockLevelOperation blockOperation) { this.blockOperation = blockOperation; return this; }
    public AdminOption setBlrVAIOFilterOption(BLRVAIOFilterOpReq blrVAIOFilterOption) { this.blrVAIOFilterOption = blrVAIOFilterOption; return this; }
    public AdminOption setContentIndexingOption(ContentIndexingOption contentIndexingOption) { this.contentIndexingOption = contentIndexingOption; return this; }
    public AdminOption setDrOrchestrationOption(DROrchestrationOption drOrchestrationOption) { this.drOrchestrationOption = drOrchestrationOption; return this; }
    public AdminOption setSelectiveDeleteOption(SelectiveDeleteOption selectiveDeleteOption) { this.selectiveDeleteOption = selectiveDeleteOption; return this; }
    public AdminOption setSendLogFilesOption(SendLogFilesOption sendLogFilesOption) { this.sendLogFilesOption = sendLogFilesOption; return this; }
    public UpdateOption getUpdateOption() { if (updateOption == null) { updateOption = new UpdateOption(); } return updateOption; }
    public AdminOption setUpdateOption(UpdateOption updateOption) { this.updateOption = updateOption; return this; }
    public VMProvisioningOption getVmProvisioningOption() { if (vmProvisioningOption == null) { vmProvisioningOption = new VMProvisioningOption(); } return vmProvisioningOption; }
    public AdminOption setVmProvisioningOption(VMProvisioningOption vmProvisioningOption) { this.vmProvisioningOption = vmProvisioningOption; return this; }
}
