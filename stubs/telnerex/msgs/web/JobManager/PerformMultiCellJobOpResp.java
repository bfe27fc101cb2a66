package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.PerformMultiCellJobOpResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class PerformMultiCellJobOpResp {
    private List<JobError> errList;
    private Error error;
    public PerformMultiCellJobOpResp() { }
    public List<JobError> getErrList() { if (errList == null) { errList = new ArrayList<>(); } return errList; }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
}
