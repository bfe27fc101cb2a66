package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ProxyClients: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.GenericEntity;
public class ProxyClients {
    private List<GenericEntity> backupDataAccessNodes;
    public ProxyClients() { }
    public List<GenericEntity> getBackupDataAccessNodes() { if (backupDataAccessNodes == null) { backupDataAccessNodes = new ArrayList<>(); } return backupDataAccessNodes; }
}
