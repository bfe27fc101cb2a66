package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UpdatePlanEEPolicyInfo: only the members the console calls. */
import telnerex.msgs.web.Ida.ConfigurationPolicy;
public class UpdatePlanEEPolicyInfo {
    private ConfigurationPolicy eePolicy;
    public UpdatePlanEEPolicyInfo() { }
}
