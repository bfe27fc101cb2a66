package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SetBackupsetPropertiesResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class SetBackupsetPropertiesResponse {
    private List<GenericEntityResponse> response;
    public SetBackupsetPropertiesResponse() { }
    public List<GenericEntityResponse> getResponse() { if (response == null) { response = new ArrayList<>(); } return response; }
}
