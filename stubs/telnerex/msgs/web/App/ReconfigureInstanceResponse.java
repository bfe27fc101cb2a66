package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ReconfigureInstanceResponse: only the members the console calls. */
public class ReconfigureInstanceResponse {
    private GenericEntityResponse response;
    public ReconfigureInstanceResponse() { }
    public GenericEntityResponse getResponse() { if (response == null) { response = new GenericEntityResponse(); } return response; }
}
