package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.CreateBundleEntryResult: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class CreateBundleEntryResult {
    private List<PlanComponentError> errors;
    public CreateBundleEntryResult() { }
    public List<PlanComponentError> getErrors() { if (errors == null) { errors = new ArrayList<>(); } return errors; }
}
