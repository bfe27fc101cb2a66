package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.ActivateOrganizationResponse: only the members the console calls. */
public class ActivateOrganizationResponse {
    private Error error;
    public ActivateOrganizationResponse() { }
}
