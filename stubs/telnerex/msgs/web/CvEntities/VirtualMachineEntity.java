package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.VirtualMachineEntity: only the members the console calls. */
public class VirtualMachineEntity {
    private Integer clientId;
    private String clientName;
    private String vmGUID;
    private String vmName;
    public VirtualMachineEntity() { }
    public VirtualMachineEntity setClientId(Integer clientId) { this.clientId = clientId; return this; }
    public String getClientName() { return clientName == null ? "" : clientName; }
    public VirtualMachineEntity setClientName(String clientName) { this.clientName = clientName; return this; }
    public VirtualMachineEntity setVmGUID(String vmGUID) { this.vmGUID = vmGUID; return this; }
    public String getVmName() { return vmName == null ? "" : vmName; }
    public VirtualMachineEntity setVmName(String vmName) { this.vmName = vmName; return this; }
}
