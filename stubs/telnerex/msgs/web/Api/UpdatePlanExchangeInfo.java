package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UpdatePlanExchangeInfo: only the members the console calls. */
import telnerex.msgs.web.Ida.ConfigurationPolicy;
public class UpdatePlanExchangeInfo {
    private ConfigurationPolicy mbArchiving;
    private ConfigurationPolicy mbCleanup;
    private ConfigurationPolicy mbJournal;
    private ConfigurationPolicy mbRetention;
    public UpdatePlanExchangeInfo() { }
}
