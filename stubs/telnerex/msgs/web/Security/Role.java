package telnerex.msgs.web.Security;
/* Stand-in for the backend message class Security.Role: only the members the console calls. */
import telnerex.msgs.web.App.RoleCategoryPermission;
import telnerex.msgs.web.CvEntities.RoleEntity;
public class Role {
    private RoleCategoryPermission categoryPermission;
    private RoleEntity role;
    public Role() { }
    public RoleCategoryPermission getCategoryPermission() { if (categoryPermission == null) { categoryPermission = new RoleCategoryPermission(); } return categoryPermission; }
    public Role setCategoryPermission(RoleCategoryPermission categoryPermission) { this.categoryPermission = categoryPermission; return this; }
    public RoleEntity getRole() { if (role == null) { role = new RoleEntity(); } return role; }
    public Role setRole(RoleEntity role) { this.role = role; return this; }
}
