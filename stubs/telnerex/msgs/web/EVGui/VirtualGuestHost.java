package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.VirtualGuestHost: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class VirtualGuestHost {
    private String esxServer;
    private String guid;
    private String name;
    private List<VMNetworkCard> networkCards;
    private Integer poweredStatus;
    private List<VMSnapshot> snapshots;
    public VirtualGuestHost() { }
    public String getEsxServer() { return esxServer == null ? "" : esxServer; }
    public String getGuid() { return guid == null ? "" : guid; }
    public String getName() { return name == null ? "" : name; }
    public List<VMNetworkCard> getNetworkCards() { if (networkCards == null) { networkCards = new ArrayList<>(); } return networkCards; }
    public Integer getPoweredStatus() { return poweredStatus == null ? 0 : poweredStatus; }
    public List<VMSnapshot> getSnapshots() { if (snapshots == null) { snapshots = new ArrayList<>(); } return snapshots; }
}
