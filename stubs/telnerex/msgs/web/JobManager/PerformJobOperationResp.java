package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.PerformJobOperationResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class PerformJobOperationResp {
    private List<Errors> errors;
    public PerformJobOperationResp() { }
    public List<Errors> getErrors() { if (errors == null) { errors = new ArrayList<>(); } return errors; }
}
