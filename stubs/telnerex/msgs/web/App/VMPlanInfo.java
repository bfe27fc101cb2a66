package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.VMPlanInfo: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class VMPlanInfo {
    private List<VmClients> vmClients;
    public VMPlanInfo() { }
    public List<VmClients> getVmClients() { if (vmClients == null) { vmClients = new ArrayList<>(); } return vmClients; }
}
