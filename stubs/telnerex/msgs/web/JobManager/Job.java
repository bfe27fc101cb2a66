package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.Job: only the members the console calls. */
public class Job {
    private JobSummary jobSummary;
    public Job() { }
    public JobSummary getJobSummary() { if (jobSummary == null) { jobSummary = new JobSummary(); } return jobSummary; }
}
