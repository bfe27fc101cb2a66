package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CreateUserGroupResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class CreateUserGroupResponse {
    private List<GenericEntityResponse> response;
    public CreateUserGroupResponse() { }
    public List<GenericEntityResponse> getResponse() { if (response == null) { response = new ArrayList<>(); } return response; }
}
