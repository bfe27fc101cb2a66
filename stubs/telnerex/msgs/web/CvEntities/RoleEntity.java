package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.RoleEntity: only the members the console calls. */
public class RoleEntity {
    private EntityType _type_;
    private Integer roleId;
    private String roleName;
    public RoleEntity() { }
    public RoleEntity set_type_(EntityType _type_) { this._type_ = _type_; return this; }
    public Integer getRoleId() { return roleId == null ? 0 : roleId; }
    public RoleEntity setRoleId(Integer roleId) { this.roleId = roleId; return this; }
    public RoleEntity setRoleName(String roleName) { this.roleName = roleName; return this; }
}
