package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DeconfigureInstanceResponse: only the members the console calls. */
public class DeconfigureInstanceResponse {
    private GenericEntityResponse response;
    public DeconfigureInstanceResponse() { }
    public GenericEntityResponse getResponse() { if (response == null) { response = new GenericEntityResponse(); } return response; }
}
