package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.ServerClientInfo: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.ClientEntity;
public class ServerClientInfo {
    private ClientEntity client;
    private List<String> roles;
    public ServerClientInfo() { }
    public ClientEntity getClient() { if (client == null) { client = new ClientEntity(); } return client; }
    public List<String> getRoles() { if (roles == null) { roles = new ArrayList<>(); } return roles; }
}
