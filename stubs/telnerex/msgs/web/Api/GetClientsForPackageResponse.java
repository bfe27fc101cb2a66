package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetClientsForPackageResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetClientsForPackageResponse {
    private List<HealthCareClientEntity> clients;
    public GetClientsForPackageResponse() { }
    public List<HealthCareClientEntity> getClients() { if (clients == null) { clients = new ArrayList<>(); } return clients; }
}
