package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.DataBkpOtion: only the members the console calls. */
public class DataBkpOtion {
    private Boolean autoCopy;
    private Boolean createNewIndex;
    private Integer daysBetweenSyntheticBackup;
    private Boolean enforceTransactionLogUsage;
    private Boolean followMountPoints;
    private Boolean skipConsistencyCheck;
    private Boolean useCatalogServer;
    public DataBkpOtion() { }
    public DataBkpOtion setAutoCopy(Boolean autoCopy) { this.autoCopy = autoCopy; return this; }
    public DataBkpOtion setCreateNewIndex(Boolean createNewIndex) { this.createNewIndex = createNewIndex; return this; }
    public Integer getDaysBetweenSyntheticBackup() { return daysBetweenSyntheticBackup == null ? 0 : daysBetweenSyntheticBackup; }
    public DataBkpOtion setDaysBetweenSyntheticBackup(Integer daysBetweenSyntheticBackup) { this.daysBetweenSyntheticBackup = daysBetweenSyntheticBackup; return this; }
    public DataBkpOtion setEnforceTransactionLogUsage(Boolean enforceTransactionLogUsage) { this.enforceTransactionLogUsage = enforceTransactionLogUsage; return this; }
    public DataBkpOtion setFollowMountPoints(Boolean followMountPoints) { this.followMountPoints = followMountPoints; return this; }
    public DataBkpOtion setSkipConsistencyCheck(Boolean skipConsistencyCheck) { this.skipConsistencyCheck = skipConsistencyCheck; return this; }
    public DataBkpOtion setUseCatalogServer(Boolean useCatalogServer) { this.useCatalogServer = useCatalogServer; return this; }
}
