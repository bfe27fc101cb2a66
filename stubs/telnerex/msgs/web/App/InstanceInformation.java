package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.InstanceInformation: only the members the console calls. */
import telnerex.msgs.web.CvEntities.InstanceEntity;
import telnerex.msgs.web.CvEntities.PlanEntity;
public class InstanceInformation {
    private String description;
    private InstanceEntity instance;
    private InstanceActivityControl instanceActivityControl;
    private String metaInfo;
    private MssqlInstance mssqlInstance;
    private OracleInstance oracleInstance;
    private PlanEntity planEntity;
    private SaphanaInstance saphanaInstance;
    public InstanceInformation() { }
    public InstanceInformation setDescription(String description) { this.description = description; return this; }
    public InstanceEntity getInstance() { if (instance == null) { instance = new InstanceEntity(); } return instance; }
    public InstanceInformation setInstance(InstanceEntity instance) { this.instance = instance; return this; }
    public InstanceActivityControl getInstanceActivityControl() { if (instanceActivityControl == null) { instanceActivityControl = new InstanceActivityControl(); } return instanceActivityControl; }
    public InstanceInformation setMetaInfo(String metaInfo) { this.metaInfo = metaInfo; return this; }
    public MssqlInstance getMssqlInstance() { if (mssqlInstance == null) { mssqlInstance = new MssqlInstance(); } return mssqlInstance; }
    public MssqlInstance getMssqlInstance(boolean create) { if (create && mssqlInstance == null) { mssqlInstance = new MssqlInstance(); } return mssqlInstance; }
    public OracleInstance getOracleInstance() { if (oracleInstance == null) { oracleInstance = new OracleInstance(); } return oracleInstance; }
    public InstanceInformation setPlanEntity(PlanEntity planEntity) { this.planEntity = planEntity; return this; }
    public SaphanaInstance getSaphanaInstance() { if (saphanaInstance == null) { saphanaInstance = new SaphanaInstance(); } return saphanaInstance; }
}
