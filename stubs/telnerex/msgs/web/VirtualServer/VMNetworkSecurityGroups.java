package telnerex.msgs.web.VirtualServer;
/* Stand-in for the backend message class VirtualServer.VMNetworkSecurityGroups: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class VMNetworkSecurityGroups {
    private List<VMNetworkSecurityGroup> ntworkSecurityGroups;
    public VMNetworkSecurityGroups() { }
    public List<VMNetworkSecurityGroup> getNtworkSecurityGroups() { if (ntworkSecurityGroups == null) { ntworkSecurityGroups = new ArrayList<>(); } return ntworkSecurityGroups; }
}
