package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.VirtualMachineDestination: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class VirtualMachineDestination {
    private List<VMHostInfo> hostInfo;
    private List<VMInventoryInfo> inventoryInfo;
    public VirtualMachineDestination() { }
    public List<VMHostInfo> getHostInfo() { if (hostInfo == null) { hostInfo = new ArrayList<>(); } return hostInfo; }
    public List<VMInventoryInfo> getInventoryInfo() { if (inventoryInfo == null) { inventoryInfo = new ArrayList<>(); } return inventoryInfo; }
}
