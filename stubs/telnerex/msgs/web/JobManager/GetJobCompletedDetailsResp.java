package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.GetJobCompletedDetailsResp: only the members the console calls. */
public class GetJobCompletedDetailsResp {
    public GetJobCompletedDetailsResp() { }
}
