package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.JobDetailResponse: only the members the console calls. */
public class JobDetailResponse {
    private Job job;
    public JobDetailResponse() { }
    public Job getJob() { if (job == null) { job = new Job(); } return job; }
}
