/*
 * Mutable holder of the criteria for filtering a job list: id lists, entity ids and names, status
 * and backup-level lists, start and end time bounds, show flags and paging. It has no logic. Each
 * getter returns the stored reference and each setter replaces it, so a caller that changes a list
 * after setting it also changes this filter.
 */
package telnerex.web.job.model;

import telnerex.msgs.web.JobManager.JMBackupLevel;
import telnerex.web.common.PagingInfo;

import java.util.List;

public class JobFilterOptions {

	/**
	 * Job ids are kept in the list passed to the setter, not in a copy.
	 */
	protected List<Integer> jobId;
	/**
	 * Client, application and client group criteria each hold a list of ids rather than a single
	 * id.
	 */
	protected List<Integer> clientIdList;
    protected List<Integer> applicationIdList;
    protected List<Integer> clientGroupIdList;
    /**
     * Job types are a plain string array, unlike the list-typed criteria.
     */
    protected String[] jobType;
	/**
	 * Boxed Integer ids default to null, so a caller can leave an entity criterion unset.
	 */
	protected Integer instanceId;
	protected Integer backupsetId;
	protected Integer subClientId;
	protected String subClientName;
	protected Integer schedulePolicyId;
	protected String instanceName;
	/**
	 * activeJobs and lastDuration are primitive ints, so they can't be unset and read 0 until set.
	 */
	protected int activeJobs;
	protected int lastDuration;
	protected Integer dataSourceId;


	/**
	 * Status values as strings; null until set, which is distinct from an empty list.
	 */
	protected List<String> statusList = null;

	/**
	 * Paging settings for the result; null until set.
	 */
	protected PagingInfo pagingInfo;

	/**
	 * Backup levels use the JMBackupLevel message type directly.
	 */
	protected List<JMBackupLevel> backupType;

	/**
	 * Start and end time bounds are stored as strings with no parsing or range check here, so a
	 * from value later than its to value is accepted.
	 */
	protected String jobStartTimeFrom;
	protected String jobStartTimeTo;

	protected String jobEndTimeFrom;
	protected String jobEndTimeTo;

	/**
	 * The show flags are Boolean and start as null, giving three states: unset, true and false.
	 */
	protected Boolean showAgedJobs = null;

	protected Boolean showAnomalous = null;

	protected Boolean showCIJobs = null;

	protected Boolean showOnlyLaptopJobs = null;

	public List<Integer> getClientIdList() {
		return clientIdList;
	}

	public void setClientIdList(List<Integer> clientIdList) {
		this.clientIdList = clientIdList;
	}

	public List<Integer> getApplicationIdList() {
		return applicationIdList;
	}

	public void setApplicationIdList(List<Integer> applicationIdList) {
		this.applicationIdList = applicationIdList;
	}

	public List<Integer> getClientGroupIdList() {
		return clientGroupIdList;
	}

	public void setClientGroupIdList(List<Integer> clientGroupIdList) {
		this.clientGroupIdList = clientGroupIdList;
	}

	public String[] getJobType() {
		return jobType;
	}

	public void setJobType(String[] jobType) {
		this.jobType = jobType;
	}

	public Integer getSubClientId() {
		return subClientId;
	}

	public void setSubClientId(Integer subClientId) {
		this.subClientId = subClientId;
	}

	public Integer getSchedulePolicyId() {
		return schedulePolicyId;
	}

	public void setSchedulePolicyId(Integer schedulePolicyId) {
		this.schedulePolicyId = schedulePolicyId;
	}

	public String getSubClientName() {
		return subClientName;
	}

	public void setSubClientName(String subClientName) {
		this.subClientName = subClientName;
	}

	public PagingInfo getPagingInfo() {
		return pagingInfo;
	}

	public void setPagingInfo(PagingInfo pagingInfo) {
		this.pagingInfo = pagingInfo;
	}

	public Integer getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(Integer instanceId) {
		this.instanceId = instanceId;
	}

	public Integer getBackupsetId() {
		return backupsetId;
	}

	public void setBackupsetId(Integer backupsetId) {
		this.backupsetId = backupsetId;
	}

	/**
	 * Returns 0 when never set, because the field is a primitive.
	 */
	public int getActiveJobs() {
		return activeJobs;
	}

	public void setActiveJobs(int activeJobs) {
		this.activeJobs = activeJobs;
	}

	public int getLastDuration() {
		return lastDuration;
	}

	public void setLastDuration(int lastDuration) {
		this.lastDuration = lastDuration;
	}

	public List<String> getStatusList() {
		return statusList;
	}

	public void setStatusList(List<String> statusList) {
		this.statusList = statusList;
	}

	public List<Integer> getJobId() {
		return jobId;
	}

	public void setJobId(List<Integer> jobId) {
		this.jobId = jobId;
	}

	public List<JMBackupLevel> getBackupType() {
		return backupType;
	}

	public void setBackupType(List<JMBackupLevel> backupType) {
		this.backupType = backupType;
	}

	public String getJobStartTimeFrom() {
		return jobStartTimeFrom;
	}

	public void setJobStartTimeFrom(String jobStartTimeFrom) {
		this.jobStartTimeFrom = jobStartTimeFrom;
	}

	public String getJobStartTimeTo() {
		return jobStartTimeTo;
	}

	public void setJobStartTimeTo(String jobStartTimeTo) {
		this.jobStartTimeTo = jobStartTimeTo;
	}

	public String getJobEndTimeFrom() {
		return jobEndTimeFrom;
	}

	public void setJobEndTimeFrom(String jobEndTimeFrom) {
		this.jobEndTimeFrom = jobEndTimeFrom;
	}

	public String getJobEndTimeTo() {
		return jobEndTimeTo;
	}

	public void setJobEndTimeTo(String jobEndTimeTo) {
		this.jobEndTimeTo = jobEndTimeTo;
	}

	public Boolean getShowAgedJobs() {
		return showAgedJobs;
	}

	public void setShowAgedJobs(Boolean showAgedJobs) {
		this.showAgedJobs = showAgedJobs;
	}

	public Boolean getShowAnomalous() {
		return showAnomalous;
	}

	public void setShowAnomalous(Boolean showAnomalous) {
		this.showAnomalous = showAnomalous;
	}

	public Boolean getShowCIJobs() {
		return showCIJobs;
	}

	public void setShowCIJobs(Boolean showCIJobs) {
		this.showCIJobs = showCIJobs;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	public Boolean getShowOnlyLaptopJobs() {
		return showOnlyLaptopJobs;
	}

	public void setShowOnlyLaptopJobs(Boolean showOnlyLaptopJobs) {
		this.showOnlyLaptopJobs = showOnlyLaptopJobs;
	}

	public Integer getDataSourceId() {
		return dataSourceId;
	}

	public void setDataSourceId(Integer dataSourceId) {
		this.dataSourceId = dataSourceId;
	}
}
