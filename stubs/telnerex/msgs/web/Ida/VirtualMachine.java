package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.VirtualMachine: only the members the console calls. */
import telnerex.msgs.web.CvEntities.CVDate;
import telnerex.msgs.web.CvEntities.VirtualMachineEntity;
public class VirtualMachine {
    private AdvancedProperties advancedProperties;
    private String entity;
    private CVDate expirationTime;
    private Integer flags;
    private Boolean isArchived;
    private Integer memory;
    private String purpose;
    private VirtualMachineEntity vm;
    private Integer vmAllocPolicyId;
    private Location vmLocation;
    private VMState vmState;
    public VirtualMachine() { }
    public VirtualMachine(VirtualMachine o) { advancedProperties = o.advancedProperties; entity = o.entity; expirationTime = o.expirationTime; flags = o.flags; isArchived = o.isArchived; memory = o.memory; purpose = o.purpose; vm = o.vm; vmAllocPolicyId = o.vmAllocPolicyId; vmLocation = o.vmLocation; vmState = o.vmState; }
    public AdvancedProperties getAdvancedProperties() { if (advancedProperties == null) { advancedProperties = new AdvancedProperties(); } return advancedProperties; }
    public VirtualMachine setAdvancedProperties(AdvancedProperties advancedProperties) { this.advancedProperties = advancedProperties; return this; }
    public String getEntity() { return entity == null ? "" : entity; }
    public VirtualMachine setEntity(String entity) { this.entity = entity; return this; }
    public CVDate getExpirationTime() { if (expirationTime == null) { expirationTime = new CVDate(); } return expirationTime; }
    public VirtualMachine setExpirationTime(CVDate expirationTime) { this.expirationTime = expirationTime; return this; }
    public Integer getFlags() { return flags == null ? 0 : flags; }
    public Boolean getIsArchived() { return isArchived != null && isArchived; }
    public Integer getMemory() { return memory == null ? 0 : memory; }
    public VirtualMachine setPurpose(String purpose) { this.purpose = purpose; return this; }
    public VirtualMachineEntity getVm() { if (vm == null) { vm = new VirtualMachineEntity(); } return vm; }
    public VirtualMachine setVm(VirtualMachineEntity vm) { this.vm = vm; return this; }
    public Integer getVmAllocPolicyId() { return vmAllocPolicyId == null ? 0 : vmAllocPolicyId; }
    public VirtualMachine setVmAllocPolicyId(Integer vmAllocPolicyId) { this.vmAllocPolicyId = vmAllocPolicyId; return this; }
    public Location getVmLocation() { if (vmLocation == null) { vmLocation = new Location(); } return vmLocation; }
    public VirtualMachine setVmLocation(Location vmLocation) { this.vmLocation = vmLocation; return this; }
    public VirtualMachine setVmState(VMState vmState) { this.vmState = vmState; return this; }
}
