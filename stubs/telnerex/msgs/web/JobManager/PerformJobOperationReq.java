package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.PerformJobOperationReq: only the members the console calls. */
import java.util.List;
public class PerformJobOperationReq {
    private List<JobSummary> jobs;
    private JobOperation operationType;
    private UserInfo userInfo;
    public PerformJobOperationReq() { }
    public PerformJobOperationReq setJobs(List<JobSummary> jobs) { this.jobs = jobs; return this; }
    public PerformJobOperationReq setOperationType(JobOperation operationType) { this.operationType = operationType; return this; }
    public PerformJobOperationReq setUserInfo(UserInfo userInfo) { this.userInfo = userInfo; return this; }
}
