package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.VMOpReq: only the members the console calls. */
import telnerex.msgs.web.Common.VSVendor;
import telnerex.msgs.web.CvEntities.VMAllocationPolicyEntity;
import telnerex.msgs.web.CvEntities.VirtualMachineEntity;
import telnerex.msgs.web.ResponseFile.ResponseFileBean;
public class VMOpReq {
    private Boolean doLinkedCloneFromLocalTemplateCopy;
    private ResponseFileBean oneTouchResponse;
    private Boolean powerOnVM;
    private VSVendor vendor;
    private VMAllocationPolicyEntity vmAllocPolicy;
    private VirtualMachineEntity vmEntity;
    private VirtualMachine vmInfo;
    private VMTargetType vmTargetType;
    public VMOpReq() { }
    public VMOpReq setDoLinkedCloneFromLocalTemplateCopy(Boolean doLinkedCloneFromLocalTemplateCopy) { this.doLinkedCloneFromLocalTemplateCopy = doLinkedCloneFromLocalTemplateCopy; return this; }
    public ResponseFileBean getOneTouchResponse() { if (oneTouchResponse == null) { oneTouchResponse = new ResponseFileBean(); } return oneTouchResponse; }
    public VMOpReq setOneTouchResponse(ResponseFileBean oneTouchResponse) { this.oneTouchResponse = oneTouchResponse; return this; }
    public VMOpReq setPowerOnVM(Boolean powerOnVM) { this.powerOnVM = powerOnVM; return this; }
    public VMOpReq setVendor(VSVendor vendor) { this.vendor = vendor; return this; }
    public VMAllocationPolicyEntity getVmAllocPolicy() { if (vmAllocPolicy == null) { vmAllocPolicy = new VMAllocationPolicyEntity(); } return vmAllocPolicy; }
    public VMOpReq setVmAllocPolicy(VMAllocationPolicyEntity vmAllocPolicy) { this.vmAllocPolicy = vmAllocPolicy; return this; }
    public VMOpReq setVmEntity(VirtualMachineEntity vmEntity) { this.vmEntity = vmEntity; return this; }
    public VirtualMachine getVmInfo() { if (vmInfo == null) { vmInfo = new VirtualMachine(); } return vmInfo; }
    public VMOpReq setVmInfo(VirtualMachine vmInfo) { this.vmInfo = vmInfo; return this; }
    public VMOpReq setVmTargetType(VMTargetType vmTargetType) { this.vmTargetType = vmTargetType; return this; }
}
