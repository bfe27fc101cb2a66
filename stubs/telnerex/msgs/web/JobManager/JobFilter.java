package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.JobFilter: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.CVTimeRange;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.CvEntities.ClientGroupEntity;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.IDAEntity;
public class JobFilter {
    private List<IDAEntity> appType;
    private List<JMBackupLevel> backupLevel;
    private ClientEntity client;
    private List<ClientGroupEntity> clientGroupIdList;
    private List<ClientEntity> clientList;
    private Integer completedJobLookupTime;
    private CVTimeRange endTimeRange;
    private GenericEntity entity;
    private EntityNamePattern entityNamePattern;
    private List<Integer> jobId;
    private List<EJobType> jobTypeList;
    private Integer schedulePolicyId;
    private Boolean showAgedJobs;
    private Boolean showAnomalous;
    private Boolean showOnlyArchiveBackupsetJobs;
    private Boolean showOnlyLaptopJobs;
    private CVTimeRange startTimeRange;
    private List<String> statusList;
    private Integer viewLevel;
    public JobFilter() { }
    public List<IDAEntity> getAppType() { if (appType == null) { appType = new ArrayList<>(); } return appType; }
    public List<IDAEntity> getAppType(boolean create) { if (create && appType == null) { appType = new ArrayList<>(); } return appType; }
    public JobFilter setBackupLevel(List<JMBackupLevel> backupLevel) { this.backupLevel = backupLevel; return this; }
    public JobFilter setClient(ClientEntity client) { this.client = client; return this; }
    public List<ClientGroupEntity> getClientGroupIdList() { if (clientGroupIdList == null) { clientGroupIdList = new ArrayList<>(); } return clientGroupIdList; }
    public JobFilter setClientGroupIdList(List<ClientGroupEntity> clientGroupIdList) { this.clientGroupIdList = clientGroupIdList; return this; }
    public List<ClientEntity> getClientList() { if (clientList == null) { clientList = new ArrayList<>(); } return clientList; }
    public List<ClientEntity> getClientList(boolean create) { if (create && clientList == null) { clientList = new ArrayList<>(); } return clientList; }
    public JobFilter setClientList(List<ClientEntity> clientList) { this.clientList = clientList; return this; }
    public Integer getCompletedJobLookupTime(boolean create) { return create && completedJobLookupTime == null ? Integer.valueOf(0) : completedJobLookupTime; }
    public JobFilter setCompletedJobLookupTime(Integer completedJobLookupTime) { this.completedJobLookupTime = completedJobLookupTime; return this; }
    public CVTimeRange getEndTimeRange() { if (endTimeRange == null) { endTimeRange = new CVTimeRange(); } return endTimeRange; }
    public CVTimeRange getEndTimeRange(boolean create) { if (create && endTimeRange == null) { endTimeRange = new CVTimeRange(); } return endTimeRange; }
    public JobFilter setEndTimeRange(CVTimeRange endTimeRange) { this.endTimeRange = endTimeRange; return this; }
    public GenericEntity getEntity() { if (entity == null) { entity = new GenericEntity(); } return entity; }
    public JobFilter setEntity(GenericEntity entity) { this.entity = entity; return this; }
    public EntityNamePattern getEntityNamePattern() { if (entityNamePattern == null) { entityNamePattern = new EntityNamePattern(); } return entityNamePattern; }
    public JobFilter setEntityNamePattern(EntityNamePattern entityNamePattern) { this.entityNamePattern = entityNamePattern; return this; }
    public JobFilter setJobId(List<Integer> jobId) { this.jobId = jobId; return this; }
    public List<EJobType> getJobTypeList() { if (jobTypeList == null) { jobTypeList = new ArrayList<>(); } return jobTypeList; }
    public List<EJobType> getJobTypeList(boolean create) { if (create && jobTypeList == null) { jobTypeList = new ArrayList<>(); } return jobTypeList; }
    public JobFilter setJobTypeList(List<EJobType> jobTypeList) { this.jobTypeList = jobTypeList; return this; }
    public JobFilter setSchedulePolicyId(Integer schedulePolicyId) { this.schedulePolicyId = schedulePolicyId; return this; }
    public Boolean getShowAgedJobs() { return showAgedJobs != null && showAgedJobs; }
    public Boolean getShowAgedJobs(boolean create) { return create ? getShowAgedJobs() : showAgedJobs; }
    public JobFilter setShowAgedJobs(Boolean showAgedJobs) { this.showAgedJobs = showAgedJobs; return this; }
    public JobFilter setShowAnomalous(Boolean showAnomalous) { this.showAnomalous = showAnomalous; return this; }
    public Boolean getShowOnlyArchiveBackupsetJobs() { return showOnlyArchiveBackupsetJobs != null && showOnlyArchiveBackupsetJobs; }
    public Boolean getShowOnlyArchiveBackupsetJobs(boolean create) { return create ? getShowOnlyArchiveBackupsetJobs() : showOnlyArchiveBackupsetJobs; }
    public JobFilter setShowOnlyLaptopJobs(Boolean showOnlyLaptopJobs) { this.showOnlyLaptopJobs = showOnlyLaptopJobs; return this; }
    public CVTimeRange getStartTimeRange() { if (startTimeRange == null) { startTimeRange = new CVTimeRange(); } return startTimeRange; }
    public CVTimeRange getStartTimeRange(boolean create) { if (create && startTimeRange == null) { startTimeRange = new CVTimeRange(); } return startTimeRange; }
    public JobFilter setStartTimeRange(CVTimeRange startTimeRange) { this.startTimeRange = startTimeRange; return this; }
    public List<String> getStatusList() { if (statusList == null) { statusList = new ArrayList<>(); } return statusList; }
    public List<String> getStatusList(boolean create) { if (create && statusList == null) { statusList = new ArrayList<>(); } return statusList; }
    public JobFilter setStatusList(List<String> statusList) { this.statusList = statusList; return this; }
    public Integer getViewLevel() { return viewLevel == null ? 0 : viewLevel; }
    public Integer getViewLevel(boolean create) { return create ? getViewLevel() : viewLevel; }
}
