package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.Errors: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class Errors {
    private List<ErrList> errList;
    public Errors() { }
    public List<ErrList> getErrList() { if (errList == null) { errList = new ArrayList<>(); } return errList; }
}
