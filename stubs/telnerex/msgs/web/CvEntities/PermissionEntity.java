package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.PermissionEntity: only the members the console calls. */
public class PermissionEntity extends CategoryEntity {
    private Integer permissionId;
    private String permissionName;
    public PermissionEntity() { }
    public PermissionEntity set_type_(EntityType _type_) { super.set_type_(_type_); return this; }
    public Integer getPermissionId() { return permissionId == null ? 0 : permissionId; }
    public PermissionEntity setPermissionId(Integer permissionId) { this.permissionId = permissionId; return this; }
    public String getPermissionName() { return permissionName == null ? "" : permissionName; }
    public PermissionEntity setPermissionName(String permissionName) { this.permissionName = permissionName; return this; }
}
