package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.DeactivateOrganizationRequest: only the members the console calls. */
import telnerex.msgs.web.App.DeactivateOptions;
public class DeactivateOrganizationRequest {
    private DeactivateOptions deactivateOptions;
    public DeactivateOrganizationRequest() { }
    public DeactivateOrganizationRequest setDeactivateOptions(DeactivateOptions deactivateOptions) { this.deactivateOptions = deactivateOptions; return this; }
}
