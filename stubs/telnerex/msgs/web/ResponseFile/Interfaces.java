package telnerex.msgs.web.ResponseFile;
/* Stand-in for the backend message class ResponseFile.Interfaces: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class Interfaces {
    private String networkLabel;
    private List<Protocols> protocols;
    public Interfaces() { }
    public Interfaces setNetworkLabel(String networkLabel) { this.networkLabel = networkLabel; return this; }
    public List<Protocols> getProtocols() { if (protocols == null) { protocols = new ArrayList<>(); } return protocols; }
}
