package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetEligibleDCPlansResponse: only the members the console calls. */
public class GetEligibleDCPlansResponse {
    private String plans;
    public GetEligibleDCPlansResponse() { }
    public String getPlans() { return plans == null ? "" : plans; }
}
