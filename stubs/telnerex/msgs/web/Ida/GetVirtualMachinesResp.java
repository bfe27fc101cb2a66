package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.GetVirtualMachinesResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetVirtualMachinesResp {
    private Error error;
    private List<VirtualMachine> virtualMachines;
    public GetVirtualMachinesResp() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
    public List<VirtualMachine> getVirtualMachines() { if (virtualMachines == null) { virtualMachines = new ArrayList<>(); } return virtualMachines; }
    public GetVirtualMachinesResp setVirtualMachines(List<VirtualMachine> virtualMachines) { this.virtualMachines = virtualMachines; return this; }
}
