package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetDistributedAppsClientsResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.ClientEntity;
public class GetDistributedAppsClientsResponse {
    private List<ClientEntity> clients;
    private Response response;
    public GetDistributedAppsClientsResponse() { }
    public List<ClientEntity> getClients() { if (clients == null) { clients = new ArrayList<>(); } return clients; }
    public Response getResponse() { if (response == null) { response = new Response(); } return response; }
}
