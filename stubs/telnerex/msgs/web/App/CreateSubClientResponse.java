package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CreateSubClientResponse: only the members the console calls. */
public class CreateSubClientResponse {
    private GenericEntityResponse response;
    public CreateSubClientResponse() { }
    public GenericEntityResponse getResponse() { if (response == null) { response = new GenericEntityResponse(); } return response; }
}
