package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SetSNMPV3ConfigResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class SetSNMPV3ConfigResp {
    private List<GenericEntityResponse> response;
    public SetSNMPV3ConfigResp() { }
    public List<GenericEntityResponse> getResponse() { if (response == null) { response = new ArrayList<>(); } return response; }
}
