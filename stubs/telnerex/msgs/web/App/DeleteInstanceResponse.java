package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DeleteInstanceResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class DeleteInstanceResponse {
    private List<GenericEntityResponse> response;
    public DeleteInstanceResponse() { }
    public List<GenericEntityResponse> getResponse() { if (response == null) { response = new ArrayList<>(); } return response; }
}
