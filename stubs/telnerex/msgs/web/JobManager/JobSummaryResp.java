package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.JobSummaryResp: only the members the console calls. */
public class JobSummaryResp {
    public JobSummaryResp() { }
}
