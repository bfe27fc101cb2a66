package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UpdatePlanOffice365Info: only the members the console calls. */
public class UpdatePlanOffice365Info {
    public UpdatePlanOffice365Info() { }
}
