package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DistributedAppsRestoreOptions: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.ClientEntity;
public class DistributedAppsRestoreOptions {
    private DistributedClusterType clusterType;
    private List<ClientEntity> dataAccessNodes;
    public DistributedAppsRestoreOptions() { }
}
