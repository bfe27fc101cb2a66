package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.RestoreDestination: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.ClientEntity;
public class RestoreDestination {
    private Integer destAppId;
    private ClientEntity destClient;
    private List<String> destPath;
    private DestinationInstance destinationInstance;
    private Boolean inPlace;
    private Boolean isLegalHold;
    private Integer noOfStreams;
    public RestoreDestination() { }
    public Integer getDestAppId() { return destAppId == null ? 0 : destAppId; }
    public RestoreDestination setDestAppId(Integer destAppId) { this.destAppId = destAppId; return this; }
    public ClientEntity getDestClient() { if (destClient == null) { destClient = new ClientEntity(); } return destClient; }
    public RestoreDestination setDestClient(ClientEntity destClient) { this.destClient = destClient; return this; }
    public List<String> getDestPath() { if (destPath == null) { destPath = new ArrayList<>(); } return destPath; }
    public RestoreDestination setDestPath(List<String> destPath) { this.destPath = destPath; return this; }
    public DestinationInstance getDestinationInstance() { if (destinationInstance == null) { destinationInstance = new DestinationInstance(); } return destinationInstance; }
    public Boolean getInPlace() { return inPlace != null && inPlace; }
    public RestoreDestination setInPlace(Boolean inPlace) { this.inPlace = inPlace; return this; }
    public RestoreDestination setIsLegalHold(Boolean isLegalHold) { this.isLegalHold = isLegalHold; return this; }
    public Integer getNoOfStreams() { return noOfStreams == null ? 0 : noOfStreams; }
}
