package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.GenericEntity: only the members the console calls. */
public class GenericEntity {
    private EntityType _type_;
    private String appName;
    private Integer applicationId;
    private Integer backupsetId;
    private String backupsetName;
    private Integer categoryId;
    private String categoryName;
    private ClientEntity client;
    private Integer clientGroupId;
    private String clientGroupName;
    private Integer clientId;
    private String clientName;
    private Boolean clientSidePackage;
    private Integer commCellId;
    private Integer companyId;
    private Boolean consumeLicense;
    private Integer copyId;
    private String copyName;
    private Integer dataSourceId;
    private String displayName;
    private Integer entityId;
    private String entityName;
    private Integer entityType;
    private String entityTypeName;
    private String externalGroupName;
    private Integer flags;
    private Integer groupId;
    private Integer instanceId;
    private String instanceName;
    private String osType;
    private Integer permissionId;
    private String permissionName;
    private Integer providerId;
    private Integer querySetId;
    private Integer roleId;
    private String roleName;
    private Integer schedulePolicyId;
    private Integer srmReportSet;
    private Integer srmReportType;
    private Integer storagePolicyId;
    private String storagePolicyName;
    private Integer subclientId;
    private String subclientName;
    private Integer subclientPolicyId;
    private CommCellType type;
    private Integer userGroupId;
    private String userGroupName;
    private Integer userId;
    private String userName;
    private Integer vAppId;
    private String vAppName;
    private Integer workflowId;
    private String workflowName;
    public GenericEntity() { }
    public GenericEntity(GenericEntity o) { _type_ = o._type_; appName = o.appName; applicationId = o.applicationId; backupsetId = o.backupsetId; backupsetName = o.backupsetName; categoryId = o.categoryId; categoryName = o.categoryName; client = o.client; clientGroupId = o.clientGroupId; clientGroupName = o.clientGroupName; clientId = o.clientId; clientName = o.clientName; clientSidePackage = o.clientSidePackage; commCellId = o.commCellId; companyId = o.companyId; consumeLicense = o.consumeLicense; copyId = o.copyId; copyName = o.copyName; dataSourceId = o.dataSourceId; displayName = o.displayName; entityId = o.entityId; entityName = o.entityName; entityType = o.entityType; entityTypeName = o.entityTypeName; externalGroupName = o.externalGroupName; flags = o.flags; groupId = o.groupId; instanceId = o.instanceId; instanceName = o.instanceName; osType = o.osType; permissionId = o.permissionId; permissionName = o.permissionName; providerId = o.providerId; querySetId = o.querySetId; roleId = o.roleId; roleName = o.roleName; schedulePolicyId = o.schedulePolicyId; srmReportSet = o.srmReportSet; srmReportType = o.srmReportType; storagePolicyId = o.storagePolicyId; storagePolicyName = o.storagePolicyName; subclientId = o.subclientId; subclientName = o.subclientName; subclientPolicyId = o.subclientPolicyId; type = o.type; userGroupId = o.userGroupId; userGroupName = o.userGroupName; userId = o.userId; userName = o.userName; vAppId = o.vAppId; vAppName = o.vAppName; workflowId = o.workflowId; workflowName = o.workflowName; }
    public EntityType get_type_() { return _type_; }
    public GenericEntity set_type_(EntityType _type_) { this._type_ = _type_; return this; }
    public String getAppName() { return appName == null ? "" : appName; }
    public GenericEntity setAppName(String appName) { this.appName = appName; return this; }
    public Integer getApplicationId() { return applicationId == null ? 0 : applicationId; }
    public GenericEntity setApplicationId(Integer applicationId) { this.applicationId = applicationId; return this; }
    public Integer getBackupsetId() { return backupsetId == null ? 0 : backupsetId; }
    public Integer getBackupsetId(boolean create) { return create ? getBackupsetId() : backupsetId; }
    public GenericEntity setBackupsetId(Integer backupsetId) { this.backupsetId = backupsetId; return this; }
    public String getBackupsetName() { return backupsetName == null ? "" : backupsetName; }
    public GenericEntity setBackupsetName(String backupsetName) { this.backupsetName = backupsetName; return this; }
    public Integer getCategoryId() { return categoryId == null ? 0 : categoryId; }
    public Integer getCategoryId(boolean create) { return create ? getCategoryId() : categoryId; }
    public GenericEntity setCategoryId(Integer categoryId) { this.categoryId = categoryId; return this; }
    public String getCategoryName() { return categoryName == null ? "" : categoryName; }
    public ClientEntity getClient() { if (client == null) { client = new ClientEntity(); } return client; }
    public GenericEntity setClient(ClientEntity client) { this.client = client; return this; }
    public Integer getClientGroupId() { return clientGroupId == null ? 0 : clientGroupId; }
    public GenericEntity setClientGroupId(Integer clientGroupId) { this.clientGroupId = clientGroupId; return this; }
    public String getClientGroupName() { return clientGroupName == null ? "" : clientGroupName; }
    public GenericEntity setClientGroupName(String clientGroupName) { this.clientGroupName = clientGroupName; return this; }
    public Integer getClientId() { return clientId == null ? 0 : clientId; }
    public Integer getClientId(boolean create) { return create ? getClientId() : clientId; }
    public GenericEntity setClientId(Integer clientId) { this.clientId = clientId; return this; }
    public String getClientName() { return clientName == null ? "" : clientName; }
    public String getClientName(boolean create) { return create ? getClientName() : clientName; }
    public GenericEntity setClientName(String clientName) { this.clientName = clientName; return this; }
    public GenericEntity setClientSidePackage(Boolean clientSidePackage) { this.clientSidePackage = clientSidePackage; return this; }
    public Integer getCommCellId() { return commCellId == null ? 0 : commCellId; }
    public GenericEntity setCommCellId(Integer commCellId) { this.commCellId = commCellId; return this; }
    public GenericEntity setCompanyId(Integer companyId) { this.companyId = companyId; return this; }
    public GenericEntity setConsumeLicense(Boolean consumeLicense) { this.consumeLicense = consumeLicense; return this; }
    public GenericEntity setCopyId(Integer copyId) { this.copyId = copyId; return this; }
    public GenericEntity setCopyName(String copyName) { this.copyName = copyName; return this; }
    public GenericEntity setDataSourceId(Integer dataSourceId) { this.dataSourceId = dataSourceId; return this; }
    public GenericEntity setDisplayName(String displayName) { this.displayName = displayName; return this; }
    public Integer getEntityId() { return entityId == null ? 0 : entityId; }
    public GenericEntity setEntityId(Integer entityId) { this.entityId = entityId; return this; }
    public GenericEntity setEntityName(String entityName) { this.entityName = entityName; return this; }
    public Integer getEntityType() { return entityType == null ? 0 : entityType; }
    public GenericEntity setEntityType(Integer entityType) { this.entityType = entityType; return this; }
    public String getEntityTypeName() { return entityTypeName == null ? "" : entityTypeName; }
    public String getEntityTypeName(boolean create) { return create ? getEntityTypeName() : entityTypeName; }
    public GenericEntity setEntityTypeName(String entityTypeName) { this.entityTypeName = entityTypeName; return this; }
    public GenericEntity setExternalGroupName(String externalGroupName) { this.externalGroupName = externalGroupName; return this; }
    public Integer getFlags() { return flags == null ? 0 : flags; }
    public GenericEntity setFlags(Integer flags) { this.flags = flags; return this; }
    public GenericEntity setGroupId(Integer groupId) { this.groupId = groupId; return this; }
    public Integer getInstanceId() { return instanceId == null ? 0 : instanceId; }
    public Integer getInstanceId(boolean create) { return create ? getInstanceId() : instanceId; }
    public GenericEntity setInstanceId(Integer instanceId) { this.instanceId = instanceId; return this; }
    public String getInstanceName() { return instanceName == null ? "" : instanceName; }
    public GenericEntity setInstanceName(String instanceName) { this.instanceName = instanceName; return this; }
    public String getOsType() { return osType == null ? "" : osType; }
    public Integer getPermissionId() { return permissionId == null ? 0 : permissionId; }
    public Integer getPermissionId(boolean create) { return create ? getPermissionId() : permissionId; }
    public GenericEntity setPermissionId(Integer permissionId) { this.permissionId = permissionId; return this; }
    public String getPermissionName() { return permissionName == null ? "" : permissionName; }
    public GenericEntity setPermissionName(String permissionName) { this.permissionName = permissionName; return this; }
    public GenericEntity setProviderId(Integer providerId) { this.providerId = providerId; return this; }
    public GenericEntity setQuerySetId(Integer querySetId) { this.querySetId = querySetId; return this; }
    public Integer getRoleId() { return roleId == null ? 0 : roleId; }
    public String getRoleName() { return roleName == null ? "" : roleName; }
    public GenericEntity setSchedulePolicyId(Integer schedulePolicyId) { this.schedulePolicyId = schedulePolicyId; return this; }
    public GenericEntity setSrmReportSet(Integer srmReportSet) { this.srmReportSet = srmReportSet; return this; }
    public GenericEntity setSrmReportType(Integer srmReportType) { this.srmReportType = srmReportType; return this; }
    public GenericEntity setStoragePolicyId(Integer storagePolicyId) { this.storagePolicyId = storagePolicyId; return this; }
    public GenericEntity setStoragePolicyName(String storagePolicyName) { this.storagePolicyName = storagePolicyName; return this; }
    public Integer getSubclientId() { return subclientId == null ? 0 : subclientId; }
    public Integer getSubclientId(boolean create) { return create ? getSubclientId() : subclientId; }
    public GenericEntity setSubclientId(Integer subclientId) { this.subclientId = subclientId; return this; }
    public String getSubclientName() { return subclientName == null ? "" : subclientName; }
    public GenericEntity setSubclientName(String subclientName) { this.subclientName = subclientName; return this; }
    public Integer getSubclientPolicyId() { return subclientPolicyId == null ? 0 : subclientPolicyId; }
    public GenericEntity setType(CommCellType type) { this.type = type; return this; }
    public Integer getUserGroupId() { return userGroupId == null ? 0 : userGroupId; }
    public GenericEntity setUserGroupId(Integer userGroupId) { this.userGroupId = userGroupId; return this; }
    public GenericEntity setUserGroupName(String userGroupName) { this.userGroupName = userGroupName; return this; }
    public Integer getUserId() { return userId == null ? 0 : userId; }
    public GenericEntity setUserId(Integer userId) { this.userId = userId; return this; }
    public String getUserName() { return userName == null ? "" : userName; }
    public GenericEntity setUserName(String userName) { this.userName = userName; return this; }
    public GenericEntity setVAppId(Integer vAppId) { this.vAppId = vAppId; return this; }
    public GenericEntity setVAppName(String vAppName) { this.vAppName = vAppName; return this; }
    public GenericEntity setWorkflowId(Integer workflowId) { this.workflowId = workflowId; return this; }
    public GenericEntity setWorkflowName(String workflowName) { this.workflowName = workflowName; return this; }
}
