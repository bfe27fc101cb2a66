package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.CreateOrganizationResponse: only the members the console calls. */
import telnerex.msgs.web.App.GenericEntityResponse;
public class CreateOrganizationResponse {
    private GenericEntityResponse response;
    public CreateOrganizationResponse() { }
    public GenericEntityResponse getResponse() { if (response == null) { response = new GenericEntityResponse(); } return response; }
}
