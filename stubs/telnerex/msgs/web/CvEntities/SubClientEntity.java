package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.SubClientEntity: only the members the console calls. */
public class SubClientEntity extends BackupSetEntity {
    private Integer subclientId;
    private String subclientName;
    public SubClientEntity() { }
    public SubClientEntity set_type_(EntityType _type_) { super.set_type_(_type_); return this; }
    public SubClientEntity setAppName(String appName) { super.setAppName(appName); return this; }
    public SubClientEntity setApplicationId(Integer applicationId) { super.setApplicationId(applicationId); return this; }
    public SubClientEntity setBackupsetId(Integer backupsetId) { super.setBackupsetId(backupsetId); return this; }
    public SubClientEntity setClientId(Integer clientId) { super.setClientId(clientId); return this; }
    public SubClientEntity setInstanceId(Integer instanceId) { super.setInstanceId(instanceId); return this; }
    public Integer getSubclientId() { return subclientId == null ? 0 : subclientId; }
    public SubClientEntity setSubclientId(Integer subclientId) { this.subclientId = subclientId; return this; }
    public String getSubclientName() { return subclientName == null ? "" : subclientName; }
    public SubClientEntity setSubclientName(String subclientName) { this.subclientName = subclientName; return this; }
}
