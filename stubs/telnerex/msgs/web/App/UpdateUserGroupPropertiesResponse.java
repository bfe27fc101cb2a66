package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UpdateUserGroupPropertiesResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class UpdateUserGroupPropertiesResponse {
    private List<GenericEntityResponse> response;
    public UpdateUserGroupPropertiesResponse() { }
    public List<GenericEntityResponse> getResponse() { if (response == null) { response = new ArrayList<>(); } return response; }
}
