package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.Location: only the members the console calls. */
import telnerex.msgs.web.CvEntities.ClientEntity;
public class Location {
    private String hostName;
    private String vCenter;
    private ClientEntity virtualizationClient;
    public Location() { }
    public Location setHostName(String hostName) { this.hostName = hostName; return this; }
    public Location setVCenter(String vCenter) { this.vCenter = vCenter; return this; }
    public Location setVirtualizationClient(ClientEntity virtualizationClient) { this.virtualizationClient = virtualizationClient; return this; }
}
