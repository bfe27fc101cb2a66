package telnerex.msgs.web.Security;
/* Stand-in for the backend message class Security.ModifyRoleRequest: only the members the console calls. */
import java.util.List;
public class ModifyRoleRequest {
    private List<Role> roles;
    public ModifyRoleRequest() { }
    public ModifyRoleRequest setRoles(List<Role> roles) { this.roles = roles; return this; }
}
