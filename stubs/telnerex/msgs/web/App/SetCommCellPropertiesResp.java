package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SetCommCellPropertiesResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class SetCommCellPropertiesResp {
    private List<GenericEntityResponse> response;
    public SetCommCellPropertiesResp() { }
    public List<GenericEntityResponse> getResponse() { if (response == null) { response = new ArrayList<>(); } return response; }
}
