package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.JobDetailRequest: only the members the console calls. */
public class JobDetailRequest {
    private Commcell commcell;
    private Long jobId;
    public JobDetailRequest() { }
    public Commcell getCommcell() { if (commcell == null) { commcell = new Commcell(); } return commcell; }
    public JobDetailRequest setJobId(Long jobId) { this.jobId = jobId; return this; }
}
