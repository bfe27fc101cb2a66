package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.PlanInfo: only the members the console calls. */
import telnerex.msgs.web.App.StoragePolicyInfoResp;
import telnerex.msgs.web.TMMsg.TaskInfo;
public class PlanInfo {
    private PlanAlerts alerts;
    private PlanDBInfo database;
    private EntityProperties definesReplicationTargets;
    private EntityProperties definesSchedule;
    private EntityProperties definesStorage;
    private EDiscoveryInfo eDiscoveryInfo;
    private Exchange exchange;
    private FeatureInfo featureInfo;
    private OperationWindow fullOperationWindow;
    private Inheritance inheritance;
    private Laptop laptop;
    private OperationWindow operationWindow;
    private PlanOptions options;
    private ReplicationTargets replicationTargets;
    private TaskInfo schedule;
    private PlanSnapInfo snapInfo;
    private StoragePolicyInfoResp storage;
    private PlanSummary summary;
    public PlanInfo() { }
    public PlanInfo setAlerts(PlanAlerts alerts) { this.alerts = alerts; return this; }
    public PlanDBInfo getDatabase() { if (database == null) { database = new PlanDBInfo(); } return database; }
    public PlanInfo setDatabase(PlanDBInfo database) { this.database = database; return this; }
    public EntityProperties getDefinesReplicationTargets() { if (definesReplicationTargets == null) { definesReplicationTargets = new EntityProperties(); } return definesReplicationTargets; }
    public PlanInfo setDefinesReplicationTargets(EntityProperties definesReplicationTargets) { this.definesReplicationTargets = definesReplicationTargets; return this; }
    public EntityProperties getDefinesSchedule() { if (definesSchedule == null) { definesSchedule = new EntityProperties(); } return definesSchedule; }
    public PlanInfo setDefinesSchedule(EntityProperties definesSchedule) { this.definesSchedule = definesSchedule; return this; }
    public EntityProperties getDefinesStorage() { if (definesStorage == null) { definesStorage = new EntityProperties(); } return definesStorage; }
    public PlanInfo setDefinesStorage(EntityProperties definesStorage) { this.definesStorage = definesStorage; return this; }
    public EDiscoveryInfo getEDiscoveryInfo() { if (eDiscoveryInfo == null) { eDiscoveryInfo = new EDiscoveryInfo(); } return eDiscoveryInfo; }
    public Exchange getExchange() { if (exchange == null) { exchange = new Exchange(); } return exchange; }
    public FeatureInfo getFeatureInfo() { if (featureInfo == null) { featureInfo = new FeatureInfo(); } return featureInfo; }
    public PlanInfo setFullOperationWindow(OperationWindow fullOperationWindow) { this.fullOperationWindow = fullOperationWindow; return this; }
    public Inheritance getInheritance() { if (inheritance == null) { inheritance = new Inheritance(); } return inheritance; }
    public Laptop getLaptop() { if (laptop == null) { laptop = new Laptop(); } return laptop; }
    public PlanInfo setOperationWindow(OperationWindow operationWindow) { this.operationWindow = operationWindow; return this; }
    public PlanOptions getOptions() { if (options == null) { options = new PlanOptions(); } return options; }
    public PlanInfo setOptions(PlanOptions options) { this.options = options; return this; }
    public ReplicationTargets getReplicationTargets() { if (replicationTargets == null) { replicationTargets = new ReplicationTargets(); } return replicationTargets; }
    public ReplicationTargets getReplicationTargets(boolean create) { if (create && replicationTargets == null) { replicationTargets = new ReplicationTargets(); } return replicationTargets; }
    public TaskInfo getSchedule() { if (schedule == null) { schedule = new TaskInfo(); } return schedule; }
    public PlanInfo setSchedule(TaskInfo schedule) { this.schedule = schedule; return this; }
    public PlanInfo setSnapInfo(PlanSnapInfo snapInfo) { this.snapInfo = snapInfo; return this; }
    public StoragePolicyInfoResp getStorage() { if (storage == null) { storage = new StoragePolicyInfoResp(); } return storage; }
    public PlanInfo setStorage(StoragePolicyInfoResp storage) { this.storage = storage; return this; }
    public PlanSummary getSummary() { if (summary == null) { summary = new PlanSummary(); } return summary; }
}
