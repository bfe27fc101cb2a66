package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DeleteUserResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class DeleteUserResponse {
    private List<GenericEntityResponse> response;
    public DeleteUserResponse() { }
    public List<GenericEntityResponse> getResponse() { if (response == null) { response = new ArrayList<>(); } return response; }
}
