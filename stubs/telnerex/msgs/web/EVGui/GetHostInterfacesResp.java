package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.GetHostInterfacesResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetHostInterfacesResp {
    private List<String> interfaces;
    public GetHostInterfacesResp() { }
    public List<String> getInterfaces() { if (interfaces == null) { interfaces = new ArrayList<>(); } return interfaces; }
}
