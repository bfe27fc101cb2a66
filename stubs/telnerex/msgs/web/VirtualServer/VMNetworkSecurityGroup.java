package telnerex.msgs.web.VirtualServer;
/* Stand-in for the backend message class VirtualServer.VMNetworkSecurityGroup: only the members the console calls. */
public class VMNetworkSecurityGroup {
    private Integer secGroupId;
    private String secGroupName;
    public VMNetworkSecurityGroup() { }
    public Integer getSecGroupId() { return secGroupId == null ? 0 : secGroupId; }
    public String getSecGroupName() { return secGroupName == null ? "" : secGroupName; }
}
