package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.EdgeDriveAssociation: only the members the console calls. */
import telnerex.msgs.web.CvEntities.ClientEntity;
public class EdgeDriveAssociation {
    private ClientEntity indexServer;
    public EdgeDriveAssociation() { }
    public EdgeDriveAssociation setIndexServer(ClientEntity indexServer) { this.indexServer = indexServer; return this; }
}
