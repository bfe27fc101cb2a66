package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UpdatePlanExchangeInfo: only the members the console calls. */
public class UpdatePlanExchangeInfo {
    public UpdatePlanExchangeInfo() { }
}
