package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.Properties: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.PermissionEntity;
import telnerex.msgs.web.CvEntities.RoleEntity;
public class Properties {
    private RoleCategoryPermission categoryPermission;
    private List<PermissionEntity> permissions;
    private RoleEntity role;
    public Properties() { }
    public RoleCategoryPermission getCategoryPermission() { if (categoryPermission == null) { categoryPermission = new RoleCategoryPermission(); } return categoryPermission; }
    public Properties setCategoryPermission(RoleCategoryPermission categoryPermission) { this.categoryPermission = categoryPermission; return this; }
    public Properties setPermissions(List<PermissionEntity> permissions) { this.permissions = permissions; return this; }
    public Properties setRole(RoleEntity role) { this.role = role; return this; }
}
