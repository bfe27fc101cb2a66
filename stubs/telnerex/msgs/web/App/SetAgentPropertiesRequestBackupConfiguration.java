package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SetAgentPropertiesRequestBackupConfiguration: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class SetAgentPropertiesRequestBackupConfiguration {
    private List<BackupDataAccessNodes> backupDataAccessNodes;
    public SetAgentPropertiesRequestBackupConfiguration() { }
    public List<BackupDataAccessNodes> getBackupDataAccessNodes() { if (backupDataAccessNodes == null) { backupDataAccessNodes = new ArrayList<>(); } return backupDataAccessNodes; }
}
