package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.ClientListResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class ClientListResp {
    private List<ClientSummary> clients;
    public ClientListResp() { }
    public List<ClientSummary> getClients() { if (clients == null) { clients = new ArrayList<>(); } return clients; }
}
