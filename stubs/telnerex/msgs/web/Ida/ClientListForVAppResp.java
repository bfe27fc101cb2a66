package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.ClientListForVAppResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class ClientListForVAppResp {
    private List<ClientForVApp> client;
    public ClientListForVAppResp() { }
    public List<ClientForVApp> getClient() { if (client == null) { client = new ArrayList<>(); } return client; }
}
