package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.BackupSetEntity: only the members the console calls. */
public class BackupSetEntity {
    private EntityType _type_;
    private String appName;
    private Integer applicationId;
    private Integer backupsetId;
    private String backupsetName;
    private Integer clientId;
    private String clientName;
    private String displayName;
    private Integer instanceId;
    private String instanceName;
    public BackupSetEntity() { }
    public BackupSetEntity set_type_(EntityType _type_) { this._type_ = _type_; return this; }
    public String getAppName() { return appName == null ? "" : appName; }
    public BackupSetEntity setAppName(String appName) { this.appName = appName; return this; }
    public Integer getApplicationId() { return applicationId == null ? 0 : applicationId; }
    public BackupSetEntity setApplicationId(Integer applicationId) { this.applicationId = applicationId; return this; }
    public Integer getBackupsetId() { return backupsetId == null ? 0 : backupsetId; }
    public BackupSetEntity setBackupsetId(Integer backupsetId) { this.backupsetId = backupsetId; return this; }
    public String getBackupsetName() { return backupsetName == null ? "" : backupsetName; }
    public BackupSetEntity setBackupsetName(String backupsetName) { this.backupsetName = backupsetName; return this; }
    public Integer getClientId() { return clientId == null ? 0 : clientId; }
    public BackupSetEntity setClientId(Integer clientId) { this.clientId = clientId; return this; }
    public String getClientName() { return clientName == null ? "" : clientName; }
    public BackupSetEntity setClientName(String clientName) { this.clientName = clientName; return this; }
    public String getDisplayName() { return displayName == null ? "" : displayName; }
    public String getDisplayName(boolean create) { return create ? getDisplayName() : displayName; }
    public Integer getInstanceId() { return instanceId == null ? 0 : instanceId; }
    public BackupSetEntity setInstanceId(Integer instanceId) { this.instanceId = instanceId; return this; }
    public String getInstanceName() { return instanceName == null ? "" : instanceName; }
    public BackupSetEntity setInstanceName(String instanceName) { this.instanceName = instanceName; return this; }
}
