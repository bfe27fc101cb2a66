package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.RetireAgentResponse: only the members the console calls. */
public class RetireAgentResponse {
    private Response response;
    public RetireAgentResponse() { }
    public Response getResponse() { if (response == null) { response = new Response(); } return response; }
}
