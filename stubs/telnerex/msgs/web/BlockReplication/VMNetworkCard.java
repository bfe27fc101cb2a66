package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.VMNetworkCard: only the members the console calls. */
public class VMNetworkCard {
    private String name;
    private String networkName;
    public VMNetworkCard() { }
}
