package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UpdatePlanFeatures: only the members the console calls. */
import telnerex.msgs.web.Security.Role;
public class UpdatePlanFeatures {
    private Role feature;
    public UpdatePlanFeatures() { }
    public UpdatePlanFeatures setFeature(Role feature) { this.feature = feature; return this; }
}
