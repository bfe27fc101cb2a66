package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UpdateInstancePropertiesResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class UpdateInstancePropertiesResponse {
    private List<GenericEntityResponse> response;
    public UpdateInstancePropertiesResponse() { }
    public List<GenericEntityResponse> getResponse() { if (response == null) { response = new ArrayList<>(); } return response; }
}
