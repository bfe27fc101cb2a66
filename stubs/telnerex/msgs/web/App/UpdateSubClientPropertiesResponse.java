package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UpdateSubClientPropertiesResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class UpdateSubClientPropertiesResponse {
    private List<GenericEntityResponse> response;
    public UpdateSubClientPropertiesResponse() { }
    public List<GenericEntityResponse> getResponse() { if (response == null) { response = new ArrayList<>(); } return response; }
}
