package telnerex.web.job;

import telnerex.msgs.web.Api.GetJobControllerFilterDataResponse;
import telnerex.msgs.web.App.FailedJobItem;
import telnerex.msgs.web.JobManager.AdvanceJobDetailsResp;
import telnerex.msgs.web.JobManager.GetJobCompletedDetailsResp;
import telnerex.msgs.web.JobManager.Job;
import telnerex.msgs.web.JobManager.JobFilter;
import telnerex.msgs.web.JobManager.JobListResponse;
import telnerex.msgs.web.JobManager.JobOperation;
import telnerex.msgs.web.JobManager.JobSummaryResp;
import telnerex.msgs.web.JobManager.PerformJobOperationResp;
import telnerex.web.common.PagingInfo;
import telnerex.web.config.CVConfig;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.ReqParamObject.ObjectType;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.core.ann.RespBody.ContentType;
import telnerex.web.core.push.QListener;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@MultiRequestHandler
public class JobController {
	@Inject JobService jobService;
	
	@Inject CVConfig config;
	/**
	 * Attribute name the job pages read to get the refresh interval.
	 */
	private static String JOB_POLL_INTERVAL = "jobPollInterval";
	
	@RequestHandlerMethod(url="activeJobs.do", requestMethod= RequestMethod.GET)
	public void activeJobs(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		// Wakes the push queue listener before the page is rendered.
		QListener ql = CVCoreUtil.lookup(QListener.class);
		ql.wakeUp();
		
		//send the job refresh interval to jsp
		request.setAttribute(JOB_POLL_INTERVAL, config.getJobPollIntervalInSeconds()*1000);			
		request.getRequestDispatcher("kendo.jsp").forward(request, response);
	}
	
	@RequestHandlerMethod(url="jobs.do", requestMethod= RequestMethod.GET)
	public void jobs(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		QListener ql = CVCoreUtil.lookup(QListener.class);
		ql.wakeUp();
		
		//send the job refresh interval to jsp
		request.setAttribute(JOB_POLL_INTERVAL, config.getJobPollIntervalInSeconds()*1000);			
		request.getRequestDispatcher("jobs.jsp").forward(request, response);
	}
	
    @RequestHandlerMethod(url="jobList.do", requestMethod = RequestMethod.GET)
    @RespBody
    public JobListResponse getJobList(@ReqParam Integer completedJobLookupTime, @ReqParam Integer showAnomalous ) 
    																						throws Exception {
        return jobService.getJobList(completedJobLookupTime, showAnomalous);
    }
    
    @RequestHandlerMethod(url="jobsForClient.do", requestMethod = RequestMethod.GET)
    @RespBody
    public JobsInfo getJobsForClient(@ReqParam Integer clientId, 
    		@ReqParamObject(objectType = ObjectType.POJO) PagingInfo pagingInfo, HttpServletRequest request) {
    	return jobService.getJobsForClient(clientId, pagingInfo);
    }
    
    
    @RequestHandlerMethod(url="jobsById.do", requestMethod = RequestMethod.GET)
    @RespBody
    public List<Job> getJobsById(@ReqParam String jobIds, HttpServletRequest request) throws Exception {
    	// Expects a comma-separated list, so "12,15" gives [12, 15]. Entries are not trimmed. A
    	// space or an empty entry makes parseInt throw NumberFormatException.
    	String[] jobs = jobIds.split(",");
    	Integer[] jobsIds = new Integer[jobs.length];
    	int i =0;
    	for(String job: jobs) {
    		jobsIds[i++] = Integer.parseInt(job);
    	}
    	return jobService.getJobsBasedOnJobIds(jobsIds);
    }
    
    @RequestHandlerMethod(url="performJobOperation.do", requestMethod = RequestMethod.POST)
    @RespBody
    public PerformJobOperationResp performJobOperation(@ReqParam String action, 
    		@ReqParam Integer jobId) throws Exception {
    	return jobService.performJobOperation(JobOperation.valueOf(action), jobId);
    }
    /**
     * Custom query
     * @param request
     * @param jobFilterOptions
     * @return
     * @throws Exception
     */
    @RequestHandlerMethod(url = "jobsForEntity.do", requestMethod = RequestMethod.GET)
    @RespBody
	public JobsInfo getJobsForEntity(HttpServletRequest request, @ReqParam String jobFilterOptions) throws Exception {
	    // The raw filter string and the request are passed through unparsed.
	    return jobService.getJobs(jobFilterOptions, request);
	}
    
    /**
     *  Get last completed job for a client.
     * @param timezone = loggedIn User timezone
     * @param jobFilter = jobFilter Object with the required filter options
     * @param lookForLastBackup = to get information of Last backup or last Restore, true for last Backup, false for last Restore
     * @param adminConsoleOffset = parameter to calculate the time difference between server and admin console, adminConsoleOffset = serverTimeDate - adminConsoleTimeDate, to find the difference between admin console and server
     * @param getDateListResponse = to get the jobs details for an application with the dates availble with them ordered by descending order, true for success, false for failure 
     * @param databaseId = sybase database id. For rest of agents this is null else this field contains database name
     * @return
     * @throws Exception
     */
    
    @RequestHandlerMethod(url="getJobCompletedDetails.do", requestMethod = RequestMethod.GET)
    @RespBody
    public GetJobCompletedDetailsResp getJobCompletedDetails(@ReqParam String timezone, 
    		@ReqParamObject(objectType = ObjectType.JSON) JobFilter jobFilter, 
    		@ReqParam Boolean lookForLastBackup, 
    		@ReqParam Integer adminConsoleOffset,
    		@ReqParam Boolean getDateListResponse,
    		@ReqParam String databaseId) throws Exception {
    	// All parameters are forwarded unchanged, including nulls for omitted values.
    	return jobService.getJobCompletedDetails(timezone, jobFilter, lookForLastBackup, adminConsoleOffset, 
    			getDateListResponse, databaseId);
    }
    
    /**
     * Manages Activity Control.
     *
     * @param serverId: parameter to pass clientId, it takes "ALL" for complete Activity Control and for client specific action it passes commServId of client.
     * @param type: it would be "enable" or "disable", used for choosing the between Enable and Disable operation.
     * @param action: It would be JobMgmtConstants.CONTROL_ALL=”Activity” or JobMgmtConstants.CONTROL_DM="Data Management" or JobMgmtConstants.CONTROL_AC="Auxiliary Copy"
     * @throws Exception
     */
    @RequestHandlerMethod(url="manageActivityForServer.do", requestMethod = RequestMethod.POST)
    @RespBody(contentType = ContentType.PLAIN)
    public String manageActivityForServer(@ReqParam String serverId, 
            @ReqParam String type, 
            @ReqParam String action) throws Exception {    	
    	// The service's result is returned to the browser as plain text.
    	return jobService.manageActivity(serverId, type, action);        
    }
    
    /**
     * For getting details prepared for single job, used by job details dialog
     * @param jobId
     * @param commcellId
     * @return
     * @throws Exception
     */
    @RequestHandlerMethod(url="jobDetail.do", requestMethod = RequestMethod.GET)
    @RespBody
    public Job getJobDetail(@ReqParam Integer jobId, @ReqParam(required=false) Integer commcellId) throws Exception {
        return jobService.getJobDetail(jobId, commcellId);
    }
    
    /**
     * Method to get attempts and media details for any job
     * infoType = 1 means attempts
     * infoType = 2 means media details
     */
    @RequestHandlerMethod(url="jobAdvanceDetail.do", requestMethod = RequestMethod.GET)
    @RespBody
    public AdvanceJobDetailsResp JobAdvanceDetail(@ReqParam Integer jobId, @ReqParam Integer infoType) {
    	return jobService.getJobAdvanceDetail(jobId, infoType);
    }
    
    /**
     * Get Last Backup Job details.
     * @param clientId
     * @param subClientId
     * @return
     */
    @RequestHandlerMethod(url="lastBackup.do", requestMethod = RequestMethod.GET)
    @RespBody
	public Job getLastBackupJob(@ReqParam Integer clientId, @ReqParam Integer subClientId){
    	return jobService.getLastBackupJob(clientId, subClientId);
	}
    
    /**
     * Method to get view rman logs
     * @param jobId
     * @return
     * @throws Exception
     */
    @RequestHandlerMethod(url="getRmanLogs.do", requestMethod = RequestMethod.GET)
    @RespBody(contentType = ContentType.PLAIN)
    public String getViewRmanLogs(@ReqParam  Long jobId) throws Exception {
    	return jobService.getRmanLogs(jobId);
    }
    
    
    
    /**
     * Method to get the failed items list
     * @param jobId
     * @return
     * @throws Exception
     */
    @RequestHandlerMethod(url="getViewFailedItems.do", requestMethod = RequestMethod.GET)
    @RespBody(contentType = ContentType.PLAIN)
	public List<FailedJobItem> getViewFailedItems(@ReqParam  Long jobId) throws Exception {
    	return jobService.getFailedItems(jobId); 
    }
    
    
    @RequestHandlerMethod(url="getJobLogs.do", requestMethod = RequestMethod.GET)
    @RespBody(contentType = ContentType.PLAIN)
    public String getJobLogs(@ReqParam  Long jobId) throws Exception {
    	return jobService.getJobLogs(jobId);
    }
    
    @RequestHandlerMethod(url="getJobControllerFilterData.do", requestMethod = RequestMethod.GET)
	@RespBody
	public GetJobControllerFilterDataResponse getJobControllerFilterData() throws Exception {
		return jobService.getJobControllerFilterData();
	}    
    
    @RequestHandlerMethod(url="performMultiCellJobOperation.do", requestMethod = RequestMethod.POST)
    @RespBody(contentType = ContentType.PLAIN)    
    public boolean performMultiCellJobOperation(@ReqParam String jobIds, 
            @ReqParam String action) throws Exception {    	
    	
    	// Here jobIds is a JSON array such as "[12,15]", unlike the comma list taken by
    	// jobsById.do.
    	Integer[] selectedJobIds = (Integer[])CVCoreUtil.getRespObjectFromJson(Integer[].class, jobIds);    	
    	// Same rule as performJobOperation.do: the action must be an exact JobOperation constant
    	// name.
    	return jobService.performMultiCellJobOperation(selectedJobIds, JobOperation.valueOf(action));        
    }
    
    
    @RequestHandlerMethod(url="resubmitJobOperation.do", requestMethod = RequestMethod.POST)
    @RespBody(contentType = ContentType.PLAIN)
    public Integer resubmitJob(@ReqParam Integer jobId) throws Exception {
    	return jobService.performJobResubmit(jobId);
    }
    
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getJobsSummary.do")
    @RespBody
    public JobSummaryResp getJobsSummary() {
    	return  jobService.getJobsSummary();
    }
    
   
    
}
