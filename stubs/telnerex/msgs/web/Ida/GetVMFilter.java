package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.GetVMFilter: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.VMAllocationPolicyEntity;
import telnerex.msgs.web.CvEntities.VirtualAppEntity;
import telnerex.msgs.web.CvEntities.VirtualMachineEntity;
public class GetVMFilter {
    private VMAllocationPolicyEntity allocationPolicy;
    private List<VirtualMachineEntity> entities;
    private Boolean isLiveMount;
    private Boolean isTestFailOver;
    private Integer replicationId;
    private VirtualAppEntity vappEntity;
    public GetVMFilter() { }
    public GetVMFilter setAllocationPolicy(VMAllocationPolicyEntity allocationPolicy) { this.allocationPolicy = allocationPolicy; return this; }
    public GetVMFilter setEntities(List<VirtualMachineEntity> entities) { this.entities = entities; return this; }
    public GetVMFilter setIsLiveMount(Boolean isLiveMount) { this.isLiveMount = isLiveMount; return this; }
    public GetVMFilter setIsTestFailOver(Boolean isTestFailOver) { this.isTestFailOver = isTestFailOver; return this; }
    public GetVMFilter setReplicationId(Integer replicationId) { this.replicationId = replicationId; return this; }
    public GetVMFilter setVappEntity(VirtualAppEntity vappEntity) { this.vappEntity = vappEntity; return this; }
}
