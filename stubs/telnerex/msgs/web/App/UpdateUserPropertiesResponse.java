package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UpdateUserPropertiesResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class UpdateUserPropertiesResponse {
    private List<GenericEntityResponse> response;
    public UpdateUserPropertiesResponse() { }
    public List<GenericEntityResponse> getResponse() { if (response == null) { response = new ArrayList<>(); } return response; }
}
