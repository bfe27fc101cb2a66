package telnerex.msgs.web.Security;
/* Stand-in for the backend message class Security.DeleteRoleRequest: only the members the console calls. */
import java.util.List;
public class DeleteRoleRequest {
    private List<Role> roles;
    public DeleteRoleRequest() { }
    public DeleteRoleRequest setRoles(List<Role> roles) { this.roles = roles; return this; }
}
