package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.JobError: only the members the console calls. */
public class JobError {
    private Error error;
    private Integer jobId;
    public JobError() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
    public Integer getJobId() { return jobId == null ? 0 : jobId; }
}
