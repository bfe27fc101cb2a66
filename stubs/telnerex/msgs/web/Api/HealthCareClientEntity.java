package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.HealthCareClientEntity: only the members the console calls. */
import telnerex.msgs.web.CvEntities.ClientEntity;
public class HealthCareClientEntity {
    private ClientEntity client;
    public HealthCareClientEntity() { }
    public ClientEntity getClient() { if (client == null) { client = new ClientEntity(); } return client; }
}
