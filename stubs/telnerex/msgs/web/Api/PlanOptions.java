package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.PlanOptions: only the members the console calls. */
import telnerex.msgs.web.App.EncryptionInfo;
import telnerex.msgs.web.App.NetworkThrottle;
public class PlanOptions {
    private Integer edgeDriveQuota;
    private Boolean enableIndexing;
    private EncryptionInfo encryptionInfo;
    private Boolean forcedArchiving;
    private NetworkThrottle network;
    private Boolean optimizeForInstantClone;
    private Integer quota;
    public PlanOptions() { }
    public PlanOptions setEdgeDriveQuota(Integer edgeDriveQuota) { this.edgeDriveQuota = edgeDriveQuota; return this; }
    public PlanOptions setEnableIndexing(Boolean enableIndexing) { this.enableIndexing = enableIndexing; return this; }
    public EncryptionInfo getEncryptionInfo() { if (encryptionInfo == null) { encryptionInfo = new EncryptionInfo(); } return encryptionInfo; }
    public PlanOptions setEncryptionInfo(EncryptionInfo encryptionInfo) { this.encryptionInfo = encryptionInfo; return this; }
    public PlanOptions setForcedArchiving(Boolean forcedArchiving) { this.forcedArchiving = forcedArchiving; return this; }
    public NetworkThrottle getNetwork() { if (network == null) { network = new NetworkThrottle(); } return network; }
    public PlanOptions setNetwork(NetworkThrottle network) { this.network = network; return this; }
    public PlanOptions setOptimizeForInstantClone(Boolean optimizeForInstantClone) { this.optimizeForInstantClone = optimizeForInstantClone; return this; }
    public Integer getQuota() { return quota == null ? 0 : quota; }
    public PlanOptions setQuota(Integer quota) { this.quota = quota; return this; }
}
