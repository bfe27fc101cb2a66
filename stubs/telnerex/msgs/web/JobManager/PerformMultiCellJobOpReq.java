package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.PerformMultiCellJobOpReq: only the members the console calls. */
public class PerformMultiCellJobOpReq {
    private JobOpReq jobOpReq;
    private MessageType message;
    public PerformMultiCellJobOpReq() { }
    public JobOpReq getJobOpReq() { if (jobOpReq == null) { jobOpReq = new JobOpReq(); } return jobOpReq; }
    public PerformMultiCellJobOpReq setMessage(MessageType message) { this.message = message; return this; }
}
