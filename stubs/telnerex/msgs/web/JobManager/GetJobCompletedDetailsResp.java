package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.GetJobCompletedDetailsResp: only the members the console calls. */
import java.util.List;
public class GetJobCompletedDetailsResp {
    private List<CompletedJobsOnDate> dateList;
    private JobSummary lastJob;
    public GetJobCompletedDetailsResp() { }
}
