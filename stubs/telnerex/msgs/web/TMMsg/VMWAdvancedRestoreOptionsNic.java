package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.VMWAdvancedRestoreOptionsNic: only the members the console calls. */
public class VMWAdvancedRestoreOptionsNic {
    private String destinationNetwork;
    private String sourceNetwork;
    private String sourceNetworkId;
    public VMWAdvancedRestoreOptionsNic() { }
    public VMWAdvancedRestoreOptionsNic setDestinationNetwork(String destinationNetwork) { this.destinationNetwork = destinationNetwork; return this; }
    public String getSourceNetwork() { return sourceNetwork == null ? "" : sourceNetwork; }
    public VMWAdvancedRestoreOptionsNic setSourceNetwork(String sourceNetwork) { this.sourceNetwork = sourceNetwork; return this; }
    public String getSourceNetworkId() { return sourceNetworkId == null ? "" : sourceNetworkId; }
    public VMWAdvancedRestoreOptionsNic setSourceNetworkId(String sourceNetworkId) { this.sourceNetworkId = sourceNetworkId; return this; }
}
