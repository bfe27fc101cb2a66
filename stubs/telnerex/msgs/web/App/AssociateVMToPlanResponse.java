package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.AssociateVMToPlanResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class AssociateVMToPlanResponse {
    private List<GenericEntityResponse> response;
    public AssociateVMToPlanResponse() { }
    public List<GenericEntityResponse> getResponse() { if (response == null) { response = new ArrayList<>(); } return response; }
}
