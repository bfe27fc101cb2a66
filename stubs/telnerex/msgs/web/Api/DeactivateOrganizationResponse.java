package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.DeactivateOrganizationResponse: only the members the console calls. */
public class DeactivateOrganizationResponse {
    private Error error;
    public DeactivateOrganizationResponse() { }
}
