/*
 * Builds job-manager requests from web-layer input (a JSON filter, job ids, entity ids, paging
 * settings), sends them through the injected ServerBroker, and hands back unwrapped results. List
 * queries fill a JobFilter, then either post it as a JobListRequest or flatten it into a query
 * string. Some results are re-sorted by JobIdComparator so the highest job id comes first, then
 * wrapped in JobsInfo together with the server's unpaged total. Operation calls (kill/suspend
 * style operations, multi-job operations, resubmit, activity control) turn error codes in the
 * reply into ServerException, except manageActivity, which reports "Success" or "Error" as a
 * string. Apart from its injected collaborators the class keeps no per-call state, so calls need
 * no particular order.
 */
package telnerex.web.job;

import telnerex.cte.util.EnumUtil;
import telnerex.msgs.web.Api.GetJobControllerFilterDataResponse;
import telnerex.msgs.web.App.FailedJobItem;
import telnerex.msgs.web.App.FailedJobItemsResponse;
import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.msgs.web.App.GetJobResultsResponse;
import telnerex.msgs.web.App.SetClientPropertiesResponse;
import telnerex.msgs.web.CvEntities.CVTimeRange;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.CvEntities.ClientGroupEntity;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.IDAEntity;
import telnerex.msgs.web.JobManager.AdvanceJobDetailsResp;
import telnerex.msgs.web.JobManager.EJobType;
import telnerex.msgs.web.JobManager.GetJobCompletedDetailsResp;
import telnerex.msgs.web.JobManager.Job;
import telnerex.msgs.web.JobManager.JobDetailRequest;
import telnerex.msgs.web.JobManager.JobDetailResponse;
import telnerex.msgs.web.JobManager.JobError;
import telnerex.msgs.web.JobManager.JobFilter;
import telnerex.msgs.web.JobManager.JobListCategory;
import telnerex.msgs.web.JobManager.JobListRequest;
import telnerex.msgs.web.JobManager.JobListResponse;
import telnerex.msgs.web.JobManager.JobListScope;
import telnerex.msgs.web.JobManager.JobOperation;
import telnerex.msgs.web.JobManager.JobSummary;
import telnerex.msgs.web.JobManager.JobSummaryResp;
import telnerex.msgs.web.JobManager.MessageType;
import telnerex.msgs.web.JobManager.PagingConfig;
import telnerex.msgs.web.JobManager.PerformJobOperationReq;
import telnerex.msgs.web.JobManager.PerformJobOperationResp;
import telnerex.msgs.web.JobManager.PerformMultiCellJobOpReq;
import telnerex.msgs.web.JobManager.PerformMultiCellJobOpResp;
import telnerex.msgs.web.JobManager.SortDir;
import telnerex.msgs.web.JobManager.UserInfo;
import telnerex.msgs.web.TMMsg.CreateTaskResp;
import telnerex.msgs.web.TMMsg.GenericResp;
import telnerex.web.common.PagingInfo;
import telnerex.web.commonForAllAgents.utils.AppTypesUtil;
import telnerex.web.config.CVAppContext;
import telnerex.web.config.CVConfig;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.CVUtil;
import telnerex.web.core.LoginContext;
import telnerex.web.core.net.CVGson;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.core.net.ServerResponse;
import telnerex.web.entity.EntityService;
import telnerex.web.job.model.JobFilterOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JobService {

    @Inject
    ServerBroker serverBroker;

    @Inject
    EntityService entityService;

    @Inject
    LoginContext loginContext;

    @Inject
    CVAppContext cvAppContext;

    @Inject
    CVUtil cvUtil;

    @Inject
    CVConfig cvConfig;

    private static Logger logger = LoggerFactory.getLogger(JobService.class);

    /**
     * Page size used by getJobsForFilter when the caller's PagingInfo has a limit of 0.
     */
    private static int DEFAULT_PAGE_LIMIT = 40;

    /**
     * Labels that getJobs rewrites to EJobType names before calling valueOf, because they do not
     * match an enum constant as written.
     */
    private static String JOBTYPE_ARCHIVE = "Archive";
    private static String JOBTYPE_CONTENT_INDEXING = "ContentIndexing";

    /**
     * Fetches every job for the client in one GET, sorts them by descending job id, then slices
     * out the requested page here rather than on the server. The total still comes from
     * totalRecordsWithoutPaging, so it reflects all jobs and not the page.
     */
    public JobsInfo getJobsForClient(Integer clientId, PagingInfo pagingInfo) {
	JobListResponse jobListResp = serverBroker.getResponse(RequestObject.get("/job?clientId=" + clientId),
		JobListResponse.class);
	Collections.sort(jobListResp.getJobs(), new JobIdComparator());
	List<Job> jobs = jobListResp.getJobs();
	if (pagingInfo != null && pagingInfo.getLimit() > 0) {
	    // Start index is clamped twice. For example, page 3 with limit 40 over 100 jobs gives from
	    // = min(2*40, 100) = 80 and end = min(120, 100) = 100, so 20 jobs. Page 0 or below starts
	    // at 0, and a page past the end gives from = size and an empty list.
	    int from = Math.min(Math.max(pagingInfo.getPage() - 1, 0) * pagingInfo.getLimit(), jobs.size());
	    // Copying the subList detaches the page from the response's list, so later changes to one
	    // do not show in the other.
	    jobs = new ArrayList<Job>(jobs.subList(from, Math.min(from + pagingInfo.getLimit(), jobs.size())));
	}
	return new JobsInfo.Builder().withJobs(jobs)
		.withTotalJobs(jobListResp.getTotalRecordsWithoutPaging()).build();

    }

    /**
     * Converts the configured number of days to seconds: 7 days gives 7*24*60*60 = 604800.
     */
    private int getJobLookupTime() {
	return cvConfig.getJobDisplayTimeLimitInDays() * 24 * 60 * 60;

    }

    /**
     * Same as the two-argument form but without a servlet request, so no Comet subscription header
     * is forwarded.
     */
    public JobsInfo getJobs(String jobFilterOptionsJson) {
	return getJobs(jobFilterOptionsJson, null);
    }

    /**
     * Deserializes the JSON options, copies each option that is present onto a JobFilter and
     * JobListRequest, and posts them to /jobs. The returned jobs keep the server's order and are
     * not re-sorted.
     */
    public JobsInfo getJobs(String jobFilterOptionsJson, HttpServletRequest request) {
	JobFilterOptions jobFilterOptions = CVGson.buildGson().fromJson(jobFilterOptionsJson, JobFilterOptions.class);
	Integer subClientId = jobFilterOptions.getSubClientId();
	Integer schedulePolicyId = jobFilterOptions.getSchedulePolicyId();
	Integer backupsetId = jobFilterOptions.getBackupsetId();
	Integer instanceId = jobFilterOptions.getInstanceId();
	String subClientName = jobFilterOptions.getSubClientName();
	String instanceName = jobFilterOptions.getInstanceName();
	String[] jobTypes = jobFilterOptions.getJobType();

	PagingInfo pagingInfo = jobFilterOptions.getPagingInfo();
	int activeJobs = jobFilterOptions.getActiveJobs();
	int lastDuration = jobFilterOptions.getLastDuration();
	Boolean showCIJobs = jobFilterOptions.getShowCIJobs();
	Boolean showOnlyLaptopJobs = jobFilterOptions.getShowOnlyLaptopJobs();
	Integer dataSourceId = jobFilterOptions.getDataSourceId();

	JobListRequest jobRequest = new JobListRequest();
	JobFilter jobFilter = new JobFilter();

	// These lists are taken from the filter and appended to in place; the later set calls hand the
	// same lists back to the filter.
	List<ClientEntity> clientIdList = jobFilter.getClientList();
	List<IDAEntity> applicationIdList = jobFilter.getAppType();
	List<ClientGroupEntity> clientGroupIdList = jobFilter.getClientGroupIdList();

	if (jobFilterOptions.getClientIdList() != null && jobFilterOptions.getClientIdList().size() > 0) {
	    for (Integer clientId : jobFilterOptions.getClientIdList()) {
		clientIdList.add(new ClientEntity().setClientId(clientId));
	    }
	}
	if (jobFilterOptions.getApplicationIdList() != null && jobFilterOptions.getApplicationIdList().size() > 0) {
	    for (Integer applicationId : jobFilterOptions.getApplicationIdList()) {
		applicationIdList.add(new IDAEntity().setApplicationId(applicationId));
	    }
	}
	if (jobFilterOptions.getClientGroupIdList() != null && jobFilterOptions.getClientGroupIdList().size() > 0) {
	    for (Integer clientGroupId : jobFilterOptions.getClientGroupIdList()) {
		clientGroupIdList.add(new ClientGroupEntity().setClientGroupId(clientGroupId));
	    }
	}

	List<Integer> jobIdList = jobFilterOptions.getJobId();
	if (jobIdList != null && jobIdList.size() > 0) {
	    jobFilter.setJobId(jobIdList);
	}
	List<String> statusList = jobFilterOptions.getStatusList();
	if (statusList != null && statusList.size() > 0) {
	    jobFilter.setStatusList(statusList);
	}

	// An absent showAgedJobs is forced to false, while an absent showAnomalous further down is
	// left unset on the filter.
	if (jobFilterOptions.getShowAgedJobs() != null) {
	    jobFilter.setShowAgedJobs(jobFilterOptions.getShowAgedJobs());
	} else {
	    jobFilter.setShowAgedJobs(false);
	}

	if (jobFilterOptions.getShowAnomalous() != null) {
	    jobFilter.setShowAnomalous(jobFilterOptions.getShowAnomalous());
	}

	PagingConfig pagingConfig = new PagingConfig();
	jobRequest.setJobFilter(jobFilter);

	// Offset is (page - 1) * limit with the page used as given; page 2 with limit 25 gives offset
	// 25. Sorting is only sent when paging info is present.
	if (pagingInfo != null) {
	    pagingConfig.setLimit(pagingInfo.getLimit());
	    pagingConfig.setOffset((pagingInfo.getPage() - 1) * pagingInfo.getLimit());
	    pagingConfig.setSortField(pagingInfo.getSortField());
	    pagingConfig.setSortDirection(EnumUtil.getEnum(SortDir.class, pagingInfo.getSortDir()));
	    jobRequest.setPagingConfig(pagingConfig);
	}
	// The integer activeJobs is mapped onto a JobListCategory constant through EnumUtil.
	jobRequest.setCategory(EnumUtil.getEnum(JobListCategory.class, activeJobs));
	// Only an explicit true for showCIJobs selects ADMINCONSOLECALENDAR; null or false selects
	// WEBCONSOLE.
	jobRequest.setScope(
		(showCIJobs != null && showCIJobs) ? JobListScope.ADMINCONSOLECALENDAR : JobListScope.WEBCONSOLE);

	if (clientIdList != null && clientIdList.size() > 0) {
	    jobFilter.setClientList(clientIdList);
	}

	// Each id is set on the filter's entity object only when supplied, so a combination such as
	// instance plus subclient narrows the same entity.
	if (backupsetId != null) {
	    jobFilter.getEntity().setBackupsetId(backupsetId);
	}
	if (instanceId != null) {
	    jobFilter.getEntity().setInstanceId(instanceId);
	}
	if (subClientId != null) {
	    jobFilter.getEntity().setSubclientId(subClientId);
	}
	// The name-pattern object is fetched, updated and set back, so giving both an instance name
	// and a subclient name keeps both.
	if (instanceName != null) {
	    jobFilter.setEntityNamePattern(jobFilter.getEntityNamePattern().setInstanceName(instanceName));
	}
	if (subClientName != null) {
	    jobFilter.setEntityNamePattern(jobFilter.getEntityNamePattern().setSubclientName(subClientName));
	}
	if (clientGroupIdList != null && clientGroupIdList.size() > 0) {
	    jobFilter.setClientGroupIdList(clientGroupIdList);
	}
	if (applicationIdList != null && applicationIdList.size() > 0) {
	    jobFilter.setClientGroupIdList(clientGroupIdList);
	}

	// Fixed completed-job lookup time for this query; the dataSourceId branch below replaces it.
	jobFilter.setCompletedJobLookupTime(300);

	if (schedulePolicyId != null) {
	    jobFilter.setSchedulePolicyId(schedulePolicyId);
	}

	if (showOnlyLaptopJobs != null && showOnlyLaptopJobs) {
	    jobFilter.setShowOnlyLaptopJobs(showOnlyLaptopJobs);
	}

	// Maps each requested type name onto job types. "Archive" adds Backup, STUBBING and then
	// ARCHIVE; "ContentIndexing" becomes SUBCLIENTCONTENTINDEX. Any other string must equal an
	// EJobType constant name, or valueOf throws IllegalArgumentException. For example, ["Archive"]
	// yields [Backup, STUBBING, ARCHIVE].
	if ( !(jobTypes == null || jobTypes.length == 0)) {
	    for (String jobType : jobTypes) {
		if (jobType.equals(JOBTYPE_ARCHIVE)) {
		    jobType = EJobType.ARCHIVE.toString();
		    jobFilter.getJobTypeList().add(EJobType.Backup);
		    jobFilter.getJobTypeList().add(EJobType.STUBBING);

		}
		if (jobType.equals(JOBTYPE_CONTENT_INDEXING)) {
		    jobType = EJobType.SUBCLIENTCONTENTINDEX.toString();

		}
		jobFilter.getJobTypeList().add(EJobType.valueOf(jobType));
		// Only the first application id decides whether Backup also pulls in SYNTHFULL; a Backup
		// that was added indirectly by "Archive" does not trigger this check.
		if (jobType.equals(EJobType.Backup.toString()) 
			&& applicationIdList != null
			&& applicationIdList.size() > 0
			&& AppTypesUtil.isSynthFullSupported(applicationIdList.get(0).getApplicationId())) {
		    jobFilter.getJobTypeList().add(EJobType.SYNTHFULL); //consider synth full jobs as well
		}
	    }
	}

	// A new GenericEntity replaces the existing one, so backupset, instance and subclient ids set
	// above are dropped whenever a data source id is given.
	if (dataSourceId != null) {
	    jobFilter.setEntity(new GenericEntity().setDataSourceId(dataSourceId));
	    jobFilter.setCompletedJobLookupTime(7776000);
	}

	// The backup level is copied as is, including null.
	jobFilter.setBackupLevel(jobFilterOptions.getBackupType());

	// A range is built only when its from-time is non-empty; the to-time is parsed whatever it
	// holds.
	if (StringUtils.isNotEmpty(jobFilterOptions.getJobStartTimeFrom())) {
	    CVTimeRange startTimeRange = new CVTimeRange();
	    startTimeRange.set_type_(EntityType.TIME_RANGE);
	    startTimeRange.setFromTime(cvUtil.parseDateTimeParam(jobFilterOptions.getJobStartTimeFrom()));
	    startTimeRange.setToTime(cvUtil.parseDateTimeParam(jobFilterOptions.getJobStartTimeTo()));
	    jobFilter.setStartTimeRange(startTimeRange);
	}

	if (StringUtils.isNotEmpty(jobFilterOptions.getJobEndTimeFrom())) {
	    CVTimeRange endTimeRange = new CVTimeRange();
	    endTimeRange.set_type_(EntityType.TIME_RANGE);
	    endTimeRange.setFromTime(cvUtil.parseDateTimeParam(jobFilterOptions.getJobEndTimeFrom()));
	    endTimeRange.setToTime(cvUtil.parseDateTimeParam(jobFilterOptions.getJobEndTimeTo()));
	    jobFilter.setEndTimeRange(endTimeRange);
	}

	// The Comet subscription header is copied from the incoming HTTP request only when that header
	// exists and is non-empty.
	RequestObject req = RequestObject.post("/jobs", jobRequest);
        String cometFirstLoadSubscriptionId = null;
	if (request != null){
            cometFirstLoadSubscriptionId = request.getHeader("CometFirstLoadSubscriptionId");
            if (cometFirstLoadSubscriptionId != null && !cometFirstLoadSubscriptionId.isEmpty())
	        req.addCustomHeader("CometFirstLoadSubscriptionId", cometFirstLoadSubscriptionId);
        }
	JobListResponse jobListResp = serverBroker.getResponse(req, JobListResponse.class);
	return new JobsInfo.Builder().withJobs(jobListResp.getJobs())
		.withTotalJobs(jobListResp.getTotalRecordsWithoutPaging()).build();
    }

    /**
     * Expands the filter's job types, flattens the filter fields that are set into a GET query on
     * /Jobs/Calendar, and unwraps the typed reply. The caller's jobFilter is modified: its job
     * type list is replaced.
     */
    public GetJobCompletedDetailsResp getJobCompletedDetails(String timezone, JobFilter jobFilter,
	    Boolean lookForLastBackup, Integer adminConsoleOffset, Boolean getDateListResponse, String databaseId) {
 
        // For example, [Backup, Restore] where the first application supports synthetic full
        // becomes [Backup, SYNTHFULL, Restore], keeping each added type next to its Backup.
        ArrayList<EJobType> jobList = new ArrayList<EJobType>();
	for (EJobType jobType : jobFilter.getJobTypeList()) {
	    jobList.add(jobType);
	    if (jobType == EJobType.Backup && !jobFilter.getAppType().isEmpty()) {
		if (AppTypesUtil.isSynthFullSupported(jobFilter.getAppType().get(0).getApplicationId())) {
		    jobList.add(EJobType.SYNTHFULL); //consider synth full jobs as well for backups.
		}
	    }
	}
	jobFilter.setJobTypeList(jobList);

	StringBuilder api = new StringBuilder("/Jobs/Calendar");
	// The getters called with false act as presence checks here: a null result means that query
	// parameter is left out.
	Integer completedJobLookupTime = jobFilter.getCompletedJobLookupTime(false);
	// getDateListResponse, lookForLastBackup, adminConsoleOffset, timezone and databaseId must all
	// be non-null; calling toString, isEmpty or unboxing on a null one throws
	// NullPointerException.
	api.append("?dateListResponse="+getDateListResponse.toString());
	if (null != completedJobLookupTime) {
	    api.append("&completedJobLookupTime="+  completedJobLookupTime.toString());
	}
	if (null != jobFilter.getShowAgedJobs(false)) {
	    api.append("&agedJobs=" + jobFilter.getShowAgedJobs().toString());
	}
	Integer sId;
	if ((sId = jobFilter.getEntity().getSubclientId(false)) != null) {
	    api.append("&subclientId=" + sId.toString());
	}
	Integer iId;
	if ((iId = jobFilter.getEntity().getInstanceId(false)) != null) {
	    api.append("&instanceId=" + iId.toString());
	}
	Integer bId;
	if ((bId = jobFilter.getEntity().getBackupsetId(false)) != null) {
	    api.append("&backupsetId=" + bId.toString());
	}
	if (!databaseId.isEmpty()) {
	    api.append("&databaseId=" + databaseId);
	}
	// Job types are sent as a comma-separated list of enum constant names, for example
	// "Backup,SYNTHFULL".
	if (null != jobFilter.getJobTypeList(false)) {
	    api.append("&jobTypeList=" +
	    		jobFilter.getJobTypeList().stream().map(t->t.name()).collect(Collectors.joining(","))
			);
	}
	if(null != jobFilter.getStartTimeRange(false)){
	    api.append("&fromStartTime=" + jobFilter.getStartTimeRange().getFromTime().toString());
	    api.append("&toStartTime=" + jobFilter.getStartTimeRange().getToTime().toString());
	}
	if(null != jobFilter.getEndTimeRange(false)){
	    api.append("&fromEndTime=" + jobFilter.getEndTimeRange().getFromTime().toString());
	    api.append("&toEndTime=" + jobFilter.getEndTimeRange().getToTime().toString());
	}
	if (null != jobFilter.getAppType(false)) {
	    api.append("&applicationIdList=" + 
		    jobFilter.getAppType().stream().map(t->t.getApplicationId().toString()).collect(Collectors.joining(",")));
	}
	if(null != jobFilter.getStatusList(false)){
	    api.append("&statusList=" + 
		    jobFilter.getStatusList().stream().collect(Collectors.joining(",")));
	}
	if(null != jobFilter.getClientList(false)){
	    api.append("&clientIdList=" + 
		    jobFilter.getClientList().stream().map(t->t.getClientId().toString()).collect(Collectors.joining(",")));
	}
	if(null != jobFilter.getShowOnlyArchiveBackupsetJobs(false)) {
	    api.append("&isArchiverClient="+jobFilter.getShowOnlyArchiveBackupsetJobs());
	}

	if (null != jobFilter.getViewLevel(false)) {
	    api.append("&viewLevel=" + jobFilter.getViewLevel());
	}
	// An offset of 0 is left out of the query; any other value, including a negative one, is sent.
	if (adminConsoleOffset != 0) {
	    api.append("&adminConsoleOffset=" + adminConsoleOffset.toString());

	}
	if (!timezone.isEmpty()) {
	    api.append("&timezone=" + timezone);

	}
	api.append("&lastBackup="+lookForLastBackup.toString());

	RequestObject request = RequestObject.get(api.toString());

	// The broker may decode either type. Success is returned directly, a GenericResp becomes a
	// ServerException carrying its message, and anything else gives an empty response object.
	@SuppressWarnings("unchecked")
	ServerResponse resp = serverBroker.getServerResponse(request, GetJobCompletedDetailsResp.class,
		GenericResp.class);
	if (resp.getResponse() instanceof GetJobCompletedDetailsResp) {
	    return ((GetJobCompletedDetailsResp) resp.getResponse());
	} else if (resp.getResponse() instanceof GenericResp) {
	    throw new ServerException(((GenericResp) resp.getResponse()).getErrorMessage());
	} else {
	    return new GetJobCompletedDetailsResp();
	}
    }

    /**
     * Wraps each id in a JobSummary, attaches the logged-in user's GUID, and posts one operation
     * for all ids to /JobOperation. An empty jobIds array still sends a request with no jobs.
     */
    public PerformJobOperationResp performJobOperation(JobOperation operationType, int... jobIds) throws Exception {
	UserInfo userInfo = new UserInfo();
	List<JobSummary> jobs = new ArrayList<JobSummary>();
	for (int jobId : jobIds) {
	    JobSummary jobSummary = new JobSummary();
	    jobSummary.setJobId(jobId);
	    jobs.add(jobSummary);
	}
	userInfo.setUserGuid(loginContext.getUserGUID());
	PerformJobOperationReq jobOperReq = new PerformJobOperationReq();
	jobOperReq.setOperationType(operationType);
	jobOperReq.setJobs(jobs);
	jobOperReq.setUserInfo(userInfo);

	RequestObject request = RequestObject.post("/JobOperation", jobOperReq);
	PerformJobOperationResp resp = serverBroker.getResponse(request, PerformJobOperationResp.class);
	// Only the first entry of the first error group is examined. A non-zero code there throws with
	// that code and log message; an empty errors list would make get(0) throw
	// IndexOutOfBoundsException.
	if (!resp.getErrors().get(0).getErrList().isEmpty()
		&& resp.getErrors().get(0).getErrList().get(0).getErrorCode() != 0) {
	    throw new ServerException(resp.getErrors().get(0).getErrList().get(0).getErrorCode(),
		    resp.getErrors().get(0).getErrList().get(0).getErrLogMessage(), true);
	}
	return resp;
    }

    /**
     * Looks up specific jobs with a completed-job window of 365*24*60*60 = 31,536,000, then
     * returns them in descending job id order, or an empty list when there are none.
     */
    public List<Job> getJobsBasedOnJobIds(Integer... jobids) {
	JobFilter filter = new JobFilter();
	filter.setJobId(Arrays.asList(jobids));
	filter.setCompletedJobLookupTime(365 * 24 * 60 * 60);
	// A fresh PagingInfo goes through getJobsForFilter's defaults, so a zero limit becomes
	// DEFAULT_PAGE_LIMIT and a null sort field becomes "jobId".
	JobListResponse jobList = getJobsForFilter(filter, new PagingInfo());
	Collections.sort(jobList.getJobs(), new JobIdComparator());

	if (jobList != null && jobList.getJobs() != null && !jobList.getJobs().isEmpty()) {
	    return jobList.getJobs();
	}
	return new ArrayList<Job>();
    }

    /**
     * Uses the configured display window from getJobLookupTime as the completed-job lookup time.
     */
    public JobsInfo getJobsForEntity(Integer clientId, Integer subClientId, String[] jobTypes, PagingInfo pagingInfo) {
	return getJobsForEntity(clientId, subClientId, jobTypes, pagingInfo, getJobLookupTime());

    }

    /**
     * Builds a filter around a fixed application id, an optional client and an optional subclient,
     * posts it through getJobsForFilter, and sorts the result by descending job id.
     */
    public JobsInfo getJobsForEntity(Integer clientId, Integer subClientId, String[] jobTypes, PagingInfo pagingInfo,
	    int completedJobLookupTime) {
	JobFilter filter = new JobFilter();
	GenericEntity genEntity = new GenericEntity();
	genEntity.setApplicationId(106);
	filter.setEntity(genEntity);
	if (clientId != null) {
	    ClientEntity clientEntity = new ClientEntity();
	    clientEntity.setClientId(clientId);
	    filter.setClient(clientEntity);
	}
	if (subClientId != null) {
	    genEntity.setSubclientId(subClientId);
	    // Resolving the subclient's backupset costs one extra lookup through EntityService on each
	    // call that passes a subClientId.
	    genEntity.setBackupsetId(entityService.getSubclientForId(subClientId).getSubClientEntity().getBackupsetId());
	}
	filter.setCompletedJobLookupTime(completedJobLookupTime);

	// Each name must be an exact EJobType constant name, or valueOf throws
	// IllegalArgumentException.
	if (jobTypes != null) {
	    List<EJobType> ejobTypes = new ArrayList<EJobType>();
	    for (String jobType : jobTypes) {
		ejobTypes.add(EJobType.valueOf(jobType));
		filter.setJobTypeList(ejobTypes);
	    }
	}
	// default
	if (jobTypes == null) {
	    // The default types are Backup, Restore and SYNTHFULL. A subClientId that is non-null and
	    // non-zero drops Restore, while 0 keeps it.
	    List<EJobType> eJobTypes = new ArrayList<EJobType>();
	    eJobTypes.add(EJobType.Backup);
	    eJobTypes.add(EJobType.Restore);
	    eJobTypes.add(EJobType.SYNTHFULL);
	    if (subClientId != null && subClientId != 0) {
		// Restore jobs are only shown above subclient level
		eJobTypes.remove(EJobType.Restore);

	    }
	    filter.setJobTypeList(eJobTypes);
	}
	// Aged jobs are always excluded for entity queries.
	filter.setShowAgedJobs(false);
	JobListResponse jobListResp = null;
	jobListResp = getJobsForFilter(filter, pagingInfo);
	Collections.sort(jobListResp.getJobs(), new JobIdComparator());
	return new JobsInfo.Builder().withJobs(jobListResp.getJobs())
		.withTotalJobs(jobListResp.getTotalRecordsWithoutPaging()).build();
    }

    /**
     * Shared list call. It fills paging defaults, uses the WEBCONSOLE scope, and marks the request
     * non-cacheable so repeated list calls reach the server.
     */
    private JobListResponse getJobsForFilter(JobFilter jobFilter, PagingInfo pagingInfo) {
	JobListRequest req = new JobListRequest();
	req.setJobFilter(jobFilter);

	if (pagingInfo != null) {
	    PagingConfig pagingConfig = new PagingConfig();
	    // A limit of 0 becomes 40 here, but the offset on the next line still uses the raw limit,
	    // so limit 0 gives offset 0 on any page. Page 3 with limit 20 gives offset 40.
	    pagingConfig.setLimit(pagingInfo.getLimit() == 0 ? DEFAULT_PAGE_LIMIT : pagingInfo.getLimit());
	    pagingConfig.setOffset((pagingInfo.getPage() - 1) * pagingInfo.getLimit());
	    pagingConfig.setSortDirection(EnumUtil.getEnum(SortDir.class, pagingInfo.getSortDir()));
	    pagingConfig.setSortField(pagingInfo.getSortField() == null ? "jobId" : pagingInfo.getSortField());
	    req.setPagingConfig(pagingConfig);

	}
	req.setScope(JobListScope.WEBCONSOLE);
	RequestObject reqHolder = RequestObject.post("Jobs", req);
	reqHolder.setCacheable(false);
	return serverBroker.getResponse(reqHolder, JobListResponse.class);
    }

    /**
     * Orders jobs by descending job id, using comparisons instead of subtraction so large ids
     * cannot overflow. Comparing 5 with 9 returns 1, which puts 9 first.
     */
    class JobIdComparator implements Comparator<Job> {
	@Override // Compare by job id, descending
	public int compare(Job job1, Job job2) {
	    int jobId1 = job1.getJobSummary().getJobId();
	    int jobId2 = job2.getJobSummary().getJobId();
	    return (jobId1 < jobId2 ? 1 : (jobId1 > jobId2 ? -1 : 0));
	}
    }

    /**
     * Posts an activity-control action for a client and reports the outcome as the string
     * "Success" or "Error" instead of throwing. Every exception, including one from refreshing the
     * client, is caught and reported as "Error".
     */
    public String manageActivity(String serverId, String activityType, String action) {

	RequestObject reqHolder = RequestObject
		.post("/Client/" + serverId + "/ActivityControl/" + activityType + "/Action/" + action, null);

	try {
	    SetClientPropertiesResponse resp = serverBroker.getResponse(reqHolder,
		    SetClientPropertiesResponse.class);
	    // Only the first reply entry counts: a null entry or a non-zero error code means failure.
	    if (resp.getResponse().get(0) == null || resp.getResponse().get(0).getErrorCode() != 0) {
		return "Error";
	    } else {
		// The cached client is refreshed only after success; a serverId that does not parse as an
		// integer throws here and is reported as "Error".
		entityService.refreshClient(Integer.parseInt(serverId));
		return "Success";
	    }

	} catch (Exception e) {
	    return "Error";
	}
    }

    /**
     * Requests active jobs with the given lookup time. showAnomalous equal to 1 means true and any
     * other value means false; a null showAnomalous throws NullPointerException on unboxing.
     */
    public JobListResponse getJobList(Integer completedJobLookupTime, Integer showAnomalous) throws Exception {
	JobListRequest req = new JobListRequest();

	req.setScope(JobListScope.WEBCONSOLE);

	req.setCategory(JobListCategory.ACTIVE);
	JobFilter filter = new JobFilter();
	filter.setCompletedJobLookupTime(completedJobLookupTime);
	filter.setShowAnomalous((showAnomalous == 1) ? true : false);
	req.setJobFilter(filter);
	RequestObject reqHolder = RequestObject.post("jobs", req);

	return serverBroker.getResponse(reqHolder, JobListResponse.class);
    }

    /**
     * The job id is widened to Long for the request; the commcell is set only when commcellId is
     * given.
     */
    public Job getJobDetail(Integer jobId, Integer commcellId) throws Exception {
	JobDetailRequest req = new JobDetailRequest();

	req.setJobId(new Long(jobId));
	if(commcellId != null) {
	    req.getCommcell().setCommCellId(commcellId);
	}
	RequestObject reqHolder = RequestObject.post("JobDetails", req);
	JobDetailResponse resp = serverBroker.getResponse(reqHolder, JobDetailResponse.class);
	return resp.getJob();
    }

    /**
     * Fetches advanced details and converts the embedded XML to JSON in place. If conversion
     * fails, the stack trace is printed and the XML is returned unchanged.
     */
    public AdvanceJobDetailsResp getJobAdvanceDetail(Integer jobId, Integer infoType) {
	RequestObject reqHolder = RequestObject.get("/Job/" + jobId + "/AdvancedDetails?infoType=" + infoType);
	AdvanceJobDetailsResp response = serverBroker.getResponse(reqHolder, AdvanceJobDetailsResp.class);
	if (response.getXmlJobInfo() != null && !response.getXmlJobInfo().isEmpty()) {
	    try {
		response.setXmlJobInfo(CVCoreUtil.convertXmlToJson(response.getXmlJobInfo()));
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
	return response;
    }

    /**
     * Asks for Backup and SYNTHFULL jobs with a lookup time of 0 and a jobId sort. After the
     * descending sort the first element has the highest job id; the method returns null when the
     * list is empty.
     */
    public Job getLastBackupJob(Integer serverId, Integer collectionId) {
        PagingInfo pageInfo = new PagingInfo();
	pageInfo.setSortDir(1);
	pageInfo.setSortField("jobId");
	JobsInfo jobsInfo = getJobsForEntity(serverId, collectionId, new String[]{EJobType.Backup.toString(), EJobType.SYNTHFULL.toString()},
		pageInfo, 0);
      
	return jobsInfo.getJobs().isEmpty() ? null:jobsInfo.getJobs().get(0);
    }

    /**
     * Any failure from the broker is rethrown as a ServerException carrying the original message;
     * a null response gives null.
     */
    public String getRmanLogs(Long jobId) throws Exception {
	String api = "Job/" + jobId + "/RMANLogs";
	RequestObject request = RequestObject.get(api);
	GetJobResultsResponse response = null;
	try {
	    response = serverBroker.getResponse(request, GetJobResultsResponse.class);
	} catch (Exception e) {
	    throw new ServerException("Unable to get the log : "+e.getMessage());
	}
	if (response != null) {
	    return response.getJobLog();
	}
	return null;
    }

    /**
     * Same error handling as getRmanLogs: broker failures become ServerException, and a null
     * response gives null instead of an empty list.
     */
    public List<FailedJobItem> getFailedItems(Long jobId) throws Exception {
	String api = "Job/" + jobId + "/FailedItems";
	RequestObject request = RequestObject.get(api);
	FailedJobItemsResponse response = null;
	try {
	    response = serverBroker.getResponse(request, FailedJobItemsResponse.class);
	} catch (Exception e) {
	    throw new ServerException("Unable to get the failed items: " + e.getMessage());
	}
	if (response != null) {
	    return response.getFailedItems();
	}
	return null;
    }

    /**
     * The log is returned as the raw string from the streaming endpoint, without decoding it into
     * a message type.
     */
    public String getJobLogs(Long jobId) throws Exception {
	String api = "Stream/Job/" + jobId + "/Logs";
	RequestObject request = RequestObject.get(api);
	return serverBroker.getStringResponseForReq(request, true);
    }

    public GetJobControllerFilterDataResponse getJobControllerFilterData() throws Exception {
	String api = "JobControllerFilters";
	RequestObject request = RequestObject.get(api);
	return serverBroker.getResponse(request, GetJobControllerFilterDataResponse.class);
    }

    /**
     * Sends one operation covering all selected jobs and returns true only on success; every
     * failure path throws ServerException, including a null jobIds array.
     */
    public boolean performMultiCellJobOperation(Integer[] jobIds, JobOperation operationType) {
	if (jobIds != null) {
	    List<JobSummary> selectedJobs = new ArrayList<>();
	    for (Integer jobId : jobIds) {
		JobSummary summary = new JobSummary();
		summary.setJobId(jobId);
		selectedJobs.add(summary);
	    }
	    PerformMultiCellJobOpReq jobOperationrequest = new PerformMultiCellJobOpReq();
	    jobOperationrequest.setMessage(MessageType.ALL_SELECTED_JOBS);
	    jobOperationrequest.getJobOpReq().setOperationType(operationType);
	    jobOperationrequest.getJobOpReq().setJobs(selectedJobs);
	    RequestObject request = RequestObject.post("/Jobs/MultiJobOperation", jobOperationrequest);
	    PerformMultiCellJobOpResp response;
	    try {
		response = serverBroker.getResponse(request, PerformMultiCellJobOpResp.class);
	    } catch (Exception e) {
		throw new ServerException("Protocol not implemented on the server: " + e.getMessage());
	    }
	    if (response == null) {
		throw new ServerException("No response received");
	    } else {
		// Throws only when the top-level code is non-zero and per-job errors are present. Each job
		// with a non-zero code adds an HTML div such as "Job ID: 12&nbsp;Message: ..." so the
		// caller can render the list.
		if ((response.getError().getErrorCode() != 0) && !response.getErrList().isEmpty()) {
		    StringBuilder errorMessages = new StringBuilder();
		    List<JobError> errorsList = response.getErrList();
		    for (JobError error : errorsList) {
			if (error.getError().getErrorCode() != 0) {
			    errorMessages.append("<div>").append("Job ID: ").append(error.getJobId()).append("&nbsp;");
			    errorMessages.append("Message: ").append(error.getError().getErrLogMessage())
				    .append("</div><br>");
			}
		    }
		    throw new ServerException(errorMessages.toString());
		}
	    }
	} else {
	    throw new ServerException("No job id received");
	}
	return true;
    }

    /**
     * Posts a resubmit request and returns the new job id. The reply may be a task response or one
     * of two GenericResp types, and an error message is taken from either error type.
     */
    public Integer performJobResubmit( Integer jobId){
        String api = "/Job/"+jobId+"/Action/Resubmit";
	RequestObject request = RequestObject.post(api, null);
	CreateTaskResp resp = null;
	telnerex.msgs.web.TMMsg.GenericResp errResp = null;
	String errorMessage = null;
	ServerResponse response = serverBroker.getServerResponse(request, CreateTaskResp.class, GenericResp.class);
	if (response.getResponse() instanceof CreateTaskResp) {
	    resp = (CreateTaskResp)response.getResponse();
	}else if (response.getResponse() instanceof telnerex.msgs.web.TMMsg.GenericResp) {
	    errorMessage = ((telnerex.msgs.web.TMMsg.GenericResp)response.getResponse()).getErrorMessage();
	}else if (response.getResponse() instanceof telnerex.msgs.web.Api.GenericResp) {
	    errorMessage = ((telnerex.msgs.web.Api.GenericResp)response.getResponse()).getErrorMessage();
	}
	if(resp == null) {
	    throw new ServerException(errorMessage != null ? errorMessage : "Resubmit job request returned no task response");
	}
	
	String newJobId = null;
	// Only the first returned id is used; when there are more, they are logged and ignored.
	if (resp.getJobIds().size() >= 1) {
	    if (resp.getJobIds().size() > 1) {
		// only the first job ID is reported; log warning if multiple IDs
		logger.warn("Resubmit job request returned multiple job IDs - reporting only the first: {}", resp.getJobIds().toString());
	    }
	    newJobId = resp.getJobIds().get(0);
	}
	
	Integer jobIdInt = null;
	// A null or non-numeric id makes Integer.valueOf throw NumberFormatException, which leaves
	// jobIdInt null so the check below rejects it along with zero and negative ids. The exception
	// message carries the submitted jobId.
	try {
	    jobIdInt = Integer.valueOf(newJobId);
        } catch (NumberFormatException e) {
           // We will throw below after checking null and 0
	}
	if (jobIdInt == null || jobIdInt <= 0) {
	    throw new ServerException("Resubmit job request returned an invalid job ID: " +jobId);
	}
	return jobIdInt;
	
    }

    /**
     * Posts an empty JobSummary as the request body to /JobsSummary and returns the decoded
     * summary.
     */
    public JobSummaryResp getJobsSummary() {
	JobSummary req = new JobSummary();
	return serverBroker.getResponse(RequestObject.post("/JobsSummary", req), JobSummaryResp.class);
    }
}
