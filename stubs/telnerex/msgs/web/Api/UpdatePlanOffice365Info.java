package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UpdatePlanOffice365Info: only the members the console calls. */
import telnerex.msgs.web.Ida.ConfigurationPolicy;
public class UpdatePlanOffice365Info {
    private ConfigurationPolicy mbArchiving;
    private ConfigurationPolicy mbCleanup;
    private ConfigurationPolicy mbRetention;
    public UpdatePlanOffice365Info() { }
}
