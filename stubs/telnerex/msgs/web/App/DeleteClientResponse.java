package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DeleteClientResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class DeleteClientResponse {
    private List<Response> response;
    public DeleteClientResponse() { }
    public List<Response> getResponse() { if (response == null) { response = new ArrayList<>(); } return response; }
}
