package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.VSPseudoClientsResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class VSPseudoClientsResponse {
    private List<VSPseudoClientInfo> vSPseudoClientsList;
    public VSPseudoClientsResponse() { }
    public List<VSPseudoClientInfo> getVSPseudoClientsList() { if (vSPseudoClientsList == null) { vSPseudoClientsList = new ArrayList<>(); } return vSPseudoClientsList; }
}
