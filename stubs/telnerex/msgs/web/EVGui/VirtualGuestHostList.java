package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.VirtualGuestHostList: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class VirtualGuestHostList {
    private List<VirtualGuestHost> scList;
    public VirtualGuestHostList() { }
    public List<VirtualGuestHost> getScList() { if (scList == null) { scList = new ArrayList<>(); } return scList; }
}
