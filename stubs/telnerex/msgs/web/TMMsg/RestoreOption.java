package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.RestoreOption: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.App.DistributedAppsRestoreOptions;
import telnerex.msgs.web.App.StoragePolicyCopy;
public class RestoreOption {
    private ActiveDirectoryRstOption activeDirectoryRstOption;
    private AzureADRstOption azureADOption;
    private BrowseOption browseOption;
    private CloudAppsRestoreOptions cloudAppsRestoreOptions;
    private CloudDBMigrationOptions cloudDBMigrationOptions;
    private RestoreCommonOptions commonOptions;
    private DB2RstOption db2Option;
    private DbArchiveRestoreOptions dbArchiveRestoreOptions;
    private DBDataMaskingOptions dbDataMaskingOptions;
    private RestoreDestination destination;
    private DistributedAppsRestoreOptions distributedAppsRestoreOptions;
    private ExchangeRstOption exchangeOption;
    private FileRstOption fileOption;
    private HanaRstOption hanaOpt;
    private Impersonate impersonation;
    private InformixRstOption informixOption;
    private List<Integer> jobIds;
    private MySqlRstOption mySqlRstOption;
    private NasOption nasOption;
    private OracleRstOption oracleOpt;
    private PostgresRstOption postgresRstOption;
    private QRRstOption qrOption;
    private DRReplicationType replicationType;
    private RestoreACLsType restoreACLsType;
    private SharePointDBRestoreOption sharePointDBRestoreOption;
    private SharePointDocRstOption sharePointDocRstOption;
    private SharePointRstOption sharePointRstOption;
    private SqlServerRstOption sqlServerRstOption;
    private StoragePolicyCopy storagePolicy;
    private SybaseRstOption sybaseRstOption;
    private Boolean useAllocationPolicyForRestore;
    private VirtualServerRestoreOption virtualServerRstOption;
    private VolumeRestoreOption volumeRstOption;
    public RestoreOption() { }
    public RestoreOption setActiveDirectoryRstOption(ActiveDirectoryRstOption activeDirectoryRstOption) { this.activeDirectoryRstOption = activeDirectoryRstOption; return this; }
    public RestoreOption setAzureADOption(AzureADRstOption azureADOption) { this.azureADOption = azureADOption; return this; }
    public BrowseOption getBrowseOption() { if (browseOption == null) { browseOption = new BrowseOption(); } return browseOption; }
    public RestoreOption setBrowseOption(BrowseOption browseOption) { this.browseOption = browseOption; return this; }
    public RestoreOption setCloudAppsRestoreOptions(CloudAppsRestoreOptions cloudAppsRestoreOptions) { this.cloudAppsRestoreOptions = cloudAppsRestoreOptions; return this; }
    public RestoreOption setCloudDBMigrationOptions(CloudDBMigrationOptions cloudDBMigrationOptions) { this.cloudDBMigrationOptions = cloudDBMigrationOptions; return this; }
    public RestoreCommonOptions getCommonOptions() { if (commonOptions == null) { commonOptions = new RestoreCommonOptions(); } return commonOptions; }
    public RestoreOption setCommonOptions(RestoreCommonOptions commonOptions) { this.commonOptions = commonOptions; return this; }
    public RestoreOption setDb2Option(DB2RstOption db2Option) { this.db2Option = db2Option; return this; }
    public RestoreOption setDbArchiveRestoreOptions(DbArchiveRestoreOptions dbArchiveRestoreOptions) { this.dbArchiveRestoreOptions = dbArchiveRestoreOptions; return this; }
    public RestoreOption setDbDataMaskingOptions(DBDataMaskingOptions dbDataMaskingOptions) { this.dbDataMaskingOptions = dbDataMaskingOptions; return this; }
    public RestoreDestination getDestination() { if (destination == null) { destination = new RestoreDestination(); } return destination; }
    public RestoreOption setDestination(RestoreDestination destination) { this.destination = destination; return this; }
    public RestoreOption setDistributedAppsRestoreOptions(DistributedAppsRestoreOptions distributedAppsRestoreOptions) { this.distributedAppsRestoreOptions = distributedAppsRestoreOptions; return this; }
    public RestoreOption setExchangeOption(ExchangeRstOption exchangeOption) { this.exchangeOption = exchangeOption; return this; }
    public FileRstOption getFileOption() { if (fileOption == null) { fileOption = new FileRstOption(); } return fileOption; }
    public RestoreOption setFileOption(FileRstOption fileOption) { this.fileOption = fileOption; return this; }
    public RestoreOption setHanaOpt(HanaRstOption hanaOpt) { this.hanaOpt = hanaOpt; return this; }
    public Impersonate getImpersonation() { if (impersonation == null) { impersonation = new Impersonate(); } return impersonation; }
    public RestoreOption setImpersonation(Impersonate impersonation) { this.impersonation = impersonation; return this; }
    public RestoreOption setInformixOption(InformixRstOption informixOption) { this.informixOption = informixOption; return this; }
    public List<Integer> getJobIds() { if (jobIds == null) { jobIds = new ArrayList<>(); } return jobIds; }
    public RestoreOption setMySqlRstOption(MySqlRstOption mySqlRstOption) { this.mySqlRstOption = mySqlRstOption; return this; }
    public NasOption getNasOption() { if (nasOption == null) { nasOption = new NasOption(); } return nasOption; }
    public OracleRstOption getOracleOpt() { if (oracleOpt == null) { oracleOpt = new OracleRstOption(); } return oracleOpt; }
    public RestoreOption setOracleOpt(OracleRstOption oracleOpt) { this.oracleOpt = oracleOpt; return this; }
    public RestoreOption setPostgresRstOption(PostgresRstOption postgresRstOption) { this.postgresRstOption = postgresRstOption; return this; }
    public RestoreOption setQrOption(QRRstOption qrOption) { this.qrOption = qrOption; return this; }
    public DRReplicationType getReplicationType() { return replicationType; }
    public RestoreOption setReplicationType(DRReplicationType replicationType) { this.replicationType = replicationType; return this; }
    public RestoreACLsType getRestoreACLsType() { return restoreACLsType; }
    public RestoreOption setRestoreACLsType(RestoreACLsType restoreACLsType) { this.restoreACLsType = restoreACLsType; return this; }
    public RestoreOption setSharePointDBRestoreOption(SharePointDBRestoreOption sharePointDBRestoreOption) { this.sharePointDBRestoreOption = sharePointDBRestoreOption; return this; }
    public RestoreOption setSharePointDocRstOption(SharePointDocRstOption sharePointDocRstOption) { this.sharePointDocRstOption = sharePointDocRstOption; return this; }
    public RestoreOption setSharePointRstOption(SharePointRstOption sharePointRstOption) { this.sharePointRstOption = sharePointRstOption; return this; }
    public RestoreOption setSqlServerRstOption(SqlServerRstOption sqlServerRstOption) { this.sqlServerRstOption = sqlServerRstOption; return this; }
    public RestoreOption setStoragePolicy(StoragePolicyCopy storagePolicy) { this.storagePolicy = storagePolicy; return this; }
    public RestoreOption setSybaseRstOption(SybaseRstOption sybaseRstOption) { this.sybaseRstOption = sybaseRstOption; return this; }
    public RestoreOption setUseAllocationPolicyForRestore(Boolean useAllocationPolicyForRestore) { this.useAllocationPolicyForRestore = useAllocationPolicyForRestore; return this; }
    public VirtualServerRestoreOption getVirtualServerRstOption() { if (virtualServerRstOption == null) { virtualServerRstOption = new VirtualServerRestoreOption(); } return virtualServerRstOption; }
    public RestoreOption setVirtualServerRstOption(VirtualServerRestoreOption virtualServerRstOption) { this.virtualServerRstOption = virtualServerRstOption; return this; }
    public VolumeRestoreOption getVolumeRstOption() { if (volumeRstOption == null) { volumeRstOption = new VolumeRestoreOption(); } return volumeRstOption; }
    public RestoreOption setVolumeRstOption(VolumeRestoreOption volumeRstOption) { this.volumeRstOption = volumeRstOption; return this; }
}
