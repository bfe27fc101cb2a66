package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetVirtualAppResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetVirtualAppResp {
    private List<VirtualApp> vApp;
    public GetVirtualAppResp() { }
    public List<VirtualApp> getVApp() { if (vApp == null) { vApp = new ArrayList<>(); } return vApp; }
}
