package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DeleteSubClientResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class DeleteSubClientResponse {
    private List<GenericEntityResponse> response;
    public DeleteSubClientResponse() { }
    public List<GenericEntityResponse> getResponse() { if (response == null) { response = new ArrayList<>(); } return response; }
}
