package telnerex.msgs.web.Security;
/* Stand-in for the backend message class Security.CreateRoleRequest: only the members the console calls. */
import java.util.List;
public class CreateRoleRequest {
    private List<Role> roles;
    public CreateRoleRequest() { }
    public CreateRoleRequest setRoles(List<Role> roles) { this.roles = roles; return this; }
}
