package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.RetireClientResponse: only the members the console calls. */
public class RetireClientResponse {
    private Response response;
    public RetireClientResponse() { }
    public Response getResponse() { if (response == null) { response = new Response(); } return response; }
}
