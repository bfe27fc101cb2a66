package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CreatePseudoClientResponse: only the members the console calls. */
public class CreatePseudoClientResponse {
    private Response response;
    public CreatePseudoClientResponse() { }
    public Response getResponse() { if (response == null) { response = new Response(); } return response; }
}
