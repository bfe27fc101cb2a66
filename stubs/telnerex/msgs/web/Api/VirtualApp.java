package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.VirtualApp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.VirtualAppEntity;
import telnerex.msgs.web.Ida.GenericEnterpriseApp;
import telnerex.msgs.web.Ida.OracleEBSConfig;
import telnerex.msgs.web.Ida.VAppOperation;
import telnerex.msgs.web.TMMsg.DRReplicationType;
public class VirtualApp {
    private List<ClientList> clientList;
    private Config config;
    private GenericEnterpriseApp genericApp;
    private boolean isClientGroup;
    private VAppOperation operationType;
    private OracleEBSConfig oraEBSConfig;
    private DRReplicationType replicationType;
    private List<SelectedEntities> selectedEntities;
    private VirtualAppEntity vAppEntity;
    public VirtualApp() { }
    public List<ClientList> getClientList() { if (clientList == null) { clientList = new ArrayList<>(); } return clientList; }
    public Config getConfig() { if (config == null) { config = new Config(); } return config; }
    public VirtualApp setGenericApp(GenericEnterpriseApp genericApp) { this.genericApp = genericApp; return this; }
    public boolean getIsClientGroup() { return isClientGroup; }
    public VirtualApp setOperationType(VAppOperation operationType) { this.operationType = operationType; return this; }
    public OracleEBSConfig getOraEBSConfig() { if (oraEBSConfig == null) { oraEBSConfig = new OracleEBSConfig(); } return oraEBSConfig; }
    public DRReplicationType getReplicationType() { return replicationType; }
    public List<SelectedEntities> getSelectedEntities() { if (selectedEntities == null) { selectedEntities = new ArrayList<>(); } return selectedEntities; }
    public VirtualAppEntity getVAppEntity() { if (vAppEntity == null) { vAppEntity = new VirtualAppEntity(); } return vAppEntity; }
    public VirtualApp setVAppEntity(VirtualAppEntity vAppEntity) { this.vAppEntity = vAppEntity; return this; }
}
