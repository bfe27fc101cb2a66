package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UpdatePlanEEPolicyInfo: only the members the console calls. */
public class UpdatePlanEEPolicyInfo {
    public UpdatePlanEEPolicyInfo() { }
}
