package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UpdateOrganizationPropertiesResponse: only the members the console calls. */
public class UpdateOrganizationPropertiesResponse {
    private Error error;
    public UpdateOrganizationPropertiesResponse() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
}
