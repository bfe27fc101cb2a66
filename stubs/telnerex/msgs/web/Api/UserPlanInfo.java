package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UserPlanInfo: only the members the console calls. */
public class UserPlanInfo {
    private PlanSummary summary;
    public UserPlanInfo() { }
}
