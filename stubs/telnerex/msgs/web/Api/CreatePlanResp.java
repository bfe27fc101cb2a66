package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.CreatePlanResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class CreatePlanResp {
    private List<PlanComponentError> errors;
    private PlanInfo plan;
    public CreatePlanResp() { }
    public List<PlanComponentError> getErrors() { if (errors == null) { errors = new ArrayList<>(); } return errors; }
    public PlanInfo getPlan() { if (plan == null) { plan = new PlanInfo(); } return plan; }
}
