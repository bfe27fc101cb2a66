package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.CompletedJobsOnDate: only the members the console calls. */
public class CompletedJobsOnDate {
    private Long date;
    private Integer failedJobCount;
    private Integer jobCount;
    public CompletedJobsOnDate() { }
}
