package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.VMNetworkCard: only the members the console calls. */
public class VMNetworkCard {
    public VMNetworkCard() { }
}
