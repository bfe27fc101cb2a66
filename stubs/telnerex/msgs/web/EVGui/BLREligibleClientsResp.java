package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.BLREligibleClientsResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class BLREligibleClientsResp {
    private List<BLRClient> eligibleClients;
    public BLREligibleClientsResp() { }
    public List<BLRClient> getEligibleClients() { if (eligibleClients == null) { eligibleClients = new ArrayList<>(); } return eligibleClients; }
}
