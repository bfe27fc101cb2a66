package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.JobSummaryResp: only the members the console calls. */
public class JobSummaryResp {
    private Integer failedJobs;
    private Integer pendingJobs;
    private Integer runningJobs;
    private Integer suspendedJobs;
    private Integer waitingJobs;
    public JobSummaryResp() { }
}
