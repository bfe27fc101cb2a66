package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.EdgeDriveIndexServerDiscoverResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.ClientEntity;
public class EdgeDriveIndexServerDiscoverResp {
    private List<ClientEntity> indexServers;
    public EdgeDriveIndexServerDiscoverResp() { }
    public List<ClientEntity> getIndexServers() { if (indexServers == null) { indexServers = new ArrayList<>(); } return indexServers; }
}
