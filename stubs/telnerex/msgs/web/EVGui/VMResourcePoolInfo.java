package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.VMResourcePoolInfo: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class VMResourcePoolInfo {
    private String name;
    private String resourcePoolPath;
    private List<VMResourcePoolInfo> resources;
    private List<VirtualGuestHost> vms;
    public VMResourcePoolInfo() { }
    public String getName() { return name == null ? "" : name; }
    public String getResourcePoolPath() { return resourcePoolPath == null ? "" : resourcePoolPath; }
    public List<VMResourcePoolInfo> getResources() { if (resources == null) { resources = new ArrayList<>(); } return resources; }
    public List<VirtualGuestHost> getVms() { if (vms == null) { vms = new ArrayList<>(); } return vms; }
}
