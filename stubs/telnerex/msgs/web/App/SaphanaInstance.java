package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SaphanaInstance: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.ClientEntity;
public class SaphanaInstance {
    private List<ClientEntity> dBInstances;
    private Boolean isUsehdbStoreKey;
    private SAPHANAUser sAPHANAUser;
    public SaphanaInstance() { }
    public List<ClientEntity> getDBInstances() { if (dBInstances == null) { dBInstances = new ArrayList<>(); } return dBInstances; }
    public Boolean getIsUsehdbStoreKey() { return isUsehdbStoreKey != null && isUsehdbStoreKey; }
    public SAPHANAUser getSAPHANAUser() { if (sAPHANAUser == null) { sAPHANAUser = new SAPHANAUser(); } return sAPHANAUser; }
}
