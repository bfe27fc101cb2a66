package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.LapTopClientLstResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class LapTopClientLstResp {
    private List<LapTopClientInfo> clientsFileSystem;
    public LapTopClientLstResp() { }
    public List<LapTopClientInfo> getClientsFileSystem() { if (clientsFileSystem == null) { clientsFileSystem = new ArrayList<>(); } return clientsFileSystem; }
}
