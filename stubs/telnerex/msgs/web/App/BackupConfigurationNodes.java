package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.BackupConfigurationNodes: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.GenericEntity;
public class BackupConfigurationNodes {
    private List<GenericEntity> backupDataAccessNodes;
    public BackupConfigurationNodes() { }
    public List<GenericEntity> getBackupDataAccessNodes() { if (backupDataAccessNodes == null) { backupDataAccessNodes = new ArrayList<>(); } return backupDataAccessNodes; }
}
