package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UpdatePlanResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class UpdatePlanResp {
    private List<PlanComponentError> errors;
    public UpdatePlanResp() { }
    public List<PlanComponentError> getErrors() { if (errors == null) { errors = new ArrayList<>(); } return errors; }
}
