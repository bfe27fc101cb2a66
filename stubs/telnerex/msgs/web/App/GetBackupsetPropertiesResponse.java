package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetBackupsetPropertiesResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetBackupsetPropertiesResponse {
    private List<BackupSetInfo> backupsetProperties;
    private List<GenericEntityResponse> errors;
    private String metaInfo;
    public GetBackupsetPropertiesResponse() { }
    public List<BackupSetInfo> getBackupsetProperties() { if (backupsetProperties == null) { backupsetProperties = new ArrayList<>(); } return backupsetProperties; }
    public List<BackupSetInfo> getBackupsetProperties(boolean create) { if (create && backupsetProperties == null) { backupsetProperties = new ArrayList<>(); } return backupsetProperties; }
    public List<GenericEntityResponse> getErrors() { if (errors == null) { errors = new ArrayList<>(); } return errors; }
    public String getMetaInfo() { return metaInfo == null ? "" : metaInfo; }
}
