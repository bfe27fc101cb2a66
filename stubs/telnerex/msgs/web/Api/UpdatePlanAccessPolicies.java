package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UpdatePlanAccessPolicies: only the members the console calls. */
import telnerex.msgs.web.Security.Role;
public class UpdatePlanAccessPolicies {
    private Role accessPolicy;
    public UpdatePlanAccessPolicies() { }
    public UpdatePlanAccessPolicies setAccessPolicy(Role accessPolicy) { this.accessPolicy = accessPolicy; return this; }
}
