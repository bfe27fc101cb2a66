package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.Entity: only the members the console calls. */
import telnerex.msgs.web.CvEntities.VMAllocationPolicyType;
public class Entity {
    private VMAllocationPolicyType policyType;
    private Integer vmAllocPolicyId;
    private String vmAllocPolicyName;
    public Entity() { }
    public VMAllocationPolicyType getPolicyType() { return policyType; }
    public Integer getVmAllocPolicyId() { return vmAllocPolicyId == null ? 0 : vmAllocPolicyId; }
    public String getVmAllocPolicyName() { return vmAllocPolicyName == null ? "" : vmAllocPolicyName; }
}
