package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.JobOpReq: only the members the console calls. */
import java.util.List;
public class JobOpReq {
    private List<JobSummary> jobs;
    private JobOperation operationType;
    public JobOpReq() { }
    public JobOpReq setJobs(List<JobSummary> jobs) { this.jobs = jobs; return this; }
    public JobOpReq setOperationType(JobOperation operationType) { this.operationType = operationType; return this; }
}
