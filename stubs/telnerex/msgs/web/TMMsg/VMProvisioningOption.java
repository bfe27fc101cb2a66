package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.VMProvisioningOption: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.VirtualAppEntity;
import telnerex.msgs.web.CvEntities.WorkflowEntity;
import telnerex.msgs.web.Ida.VMOpReq;
public class VMProvisioningOption {
    private Boolean invokeWorkflowperJob;
    private VMOperationType operationType;
    private VirtualAppEntity vAppEntity;
    private List<VMOpReq> virtualMachineOption;
    private WorkflowEntity workflow;
    public VMProvisioningOption() { }
    public VMProvisioningOption setInvokeWorkflowperJob(Boolean invokeWorkflowperJob) { this.invokeWorkflowperJob = invokeWorkflowperJob; return this; }
    public VMProvisioningOption setOperationType(VMOperationType operationType) { this.operationType = operationType; return this; }
    public VirtualAppEntity getVAppEntity() { if (vAppEntity == null) { vAppEntity = new VirtualAppEntity(); } return vAppEntity; }
    public VMProvisioningOption setVAppEntity(VirtualAppEntity vAppEntity) { this.vAppEntity = vAppEntity; return this; }
    public VMProvisioningOption setVirtualMachineOption(List<VMOpReq> virtualMachineOption) { this.virtualMachineOption = virtualMachineOption; return this; }
    public WorkflowEntity getWorkflow() { if (workflow == null) { workflow = new WorkflowEntity(); } return workflow; }
}
