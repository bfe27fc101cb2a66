package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetPlanSummaryResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetPlanSummaryResp {
    private Error error;
    private Integer filterQueryCount;
    private List<PlanSummary> plans;
    public GetPlanSummaryResp() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
    public Integer getFilterQueryCount() { return filterQueryCount == null ? 0 : filterQueryCount; }
    public List<PlanSummary> getPlans() { if (plans == null) { plans = new ArrayList<>(); } return plans; }
}
