package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SetClientPropertiesResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class SetClientPropertiesResponse {
    private List<GenericEntityResponse> response;
    public SetClientPropertiesResponse() { }
    public List<GenericEntityResponse> getResponse() { if (response == null) { response = new ArrayList<>(); } return response; }
}
