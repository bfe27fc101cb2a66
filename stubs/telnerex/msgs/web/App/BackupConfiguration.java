package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.BackupConfiguration: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.GenericEntity;
public class BackupConfiguration {
    private List<GenericEntity> backupDataAccessNodes;
    public BackupConfiguration() { }
    public List<GenericEntity> getBackupDataAccessNodes() { if (backupDataAccessNodes == null) { backupDataAccessNodes = new ArrayList<>(); } return backupDataAccessNodes; }
}
