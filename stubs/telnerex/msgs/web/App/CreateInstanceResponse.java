package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CreateInstanceResponse: only the members the console calls. */
public class CreateInstanceResponse {
    private GenericEntityResponse response;
    public CreateInstanceResponse() { }
    public GenericEntityResponse getResponse() { if (response == null) { response = new GenericEntityResponse(); } return response; }
}
