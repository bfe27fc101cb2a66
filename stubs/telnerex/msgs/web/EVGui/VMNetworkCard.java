package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.VMNetworkCard: only the members the console calls. */
public class VMNetworkCard {
    private String label;
    private String networkId;
    private String networkName;
    public VMNetworkCard() { }
}
