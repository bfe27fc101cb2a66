package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.BLRClient: only the members the console calls. */
import telnerex.msgs.web.CvEntities.ClientEntity;
public class BLRClient {
    private ClientEntity client;
    private String hostName;
    public BLRClient() { }
}
