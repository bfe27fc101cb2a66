package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DeleteUserGroupResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class DeleteUserGroupResponse {
    private List<GenericEntityResponse> response;
    public DeleteUserGroupResponse() { }
    public List<GenericEntityResponse> getResponse() { if (response == null) { response = new ArrayList<>(); } return response; }
}
