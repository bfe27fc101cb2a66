package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.VMAllocationPolicyEntity: only the members the console calls. */
public class VMAllocationPolicyEntity {
    private Integer instanceId;
    private VMAllocationPolicyType policyType;
    private Integer vmAllocPolicyId;
    private String vmAllocPolicyName;
    public VMAllocationPolicyEntity() { }
    public VMAllocationPolicyEntity setInstanceId(Integer instanceId) { this.instanceId = instanceId; return this; }
    public VMAllocationPolicyType getPolicyType() { return policyType; }
    public Integer getVmAllocPolicyId() { return vmAllocPolicyId == null ? 0 : vmAllocPolicyId; }
    public VMAllocationPolicyEntity setVmAllocPolicyId(Integer vmAllocPolicyId) { this.vmAllocPolicyId = vmAllocPolicyId; return this; }
    public VMAllocationPolicyEntity setVmAllocPolicyName(String vmAllocPolicyName) { this.vmAllocPolicyName = vmAllocPolicyName; return this; }
}
