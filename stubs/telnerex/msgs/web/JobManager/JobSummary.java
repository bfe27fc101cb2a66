package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.JobSummary: only the members the console calls. */
public class JobSummary {
    private Integer jobId;
    public JobSummary() { }
    public Integer getJobId() { return jobId == null ? 0 : jobId; }
    public JobSummary setJobId(Integer jobId) { this.jobId = jobId; return this; }
}
