package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SetAgentPropertiesResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class SetAgentPropertiesResponse {
    private List<GenericEntityResponse> response;
    public SetAgentPropertiesResponse() { }
    public List<GenericEntityResponse> getResponse() { if (response == null) { response = new ArrayList<>(); } return response; }
}
