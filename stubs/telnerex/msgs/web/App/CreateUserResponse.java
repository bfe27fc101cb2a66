package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CreateUserResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class CreateUserResponse {
    private List<GenericEntityResponse> response;
    public CreateUserResponse() { }
    public List<GenericEntityResponse> getResponse() { if (response == null) { response = new ArrayList<>(); } return response; }
}
