package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.AssociateVMToPlanRequest: only the members the console calls. */
import java.util.List;
public class AssociateVMToPlanRequest {
    private List<VMPlanInfo> vmInfo;
    public AssociateVMToPlanRequest() { }
    public AssociateVMToPlanRequest setVmInfo(List<VMPlanInfo> vmInfo) { this.vmInfo = vmInfo; return this; }
}
