package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.InstanceEntity: only the members the console calls. */
public class InstanceEntity {
    private EntityType _type_;
    private String appName;
    private Integer applicationId;
    private Integer clientId;
    private String clientName;
    private Integer commCellId;
    private String displayName;
    private Integer instanceId;
    private String instanceName;
    public InstanceEntity() { }
    public InstanceEntity set_type_(EntityType _type_) { this._type_ = _type_; return this; }
    public String getAppName() { return appName == null ? "" : appName; }
    public InstanceEntity setAppName(String appName) { this.appName = appName; return this; }
    public Integer getApplicationId() { return applicationId == null ? 0 : applicationId; }
    public InstanceEntity setApplicationId(Integer applicationId) { this.applicationId = applicationId; return this; }
    public Integer getClientId() { return clientId == null ? 0 : clientId; }
    public InstanceEntity setClientId(Integer clientId) { this.clientId = clientId; return this; }
    public String getClientName() { return clientName == null ? "" : clientName; }
    public InstanceEntity setClientName(String clientName) { this.clientName = clientName; return this; }
    public Integer getCommCellId() { return commCellId == null ? 0 : commCellId; }
    public String getDisplayName() { return displayName == null ? "" : displayName; }
    public String getDisplayName(boolean create) { return create ? getDisplayName() : displayName; }
    public Integer getInstanceId() { return instanceId == null ? 0 : instanceId; }
    public InstanceEntity setInstanceId(Integer instanceId) { this.instanceId = instanceId; return this; }
    public String getInstanceName() { return instanceName == null ? "" : instanceName; }
    public InstanceEntity setInstanceName(String instanceName) { this.instanceName = instanceName; return this; }
}
