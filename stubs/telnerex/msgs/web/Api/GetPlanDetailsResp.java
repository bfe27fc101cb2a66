package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetPlanDetailsResp: only the members the console calls. */
public class GetPlanDetailsResp {
    private Error error;
    private String metaInfo;
    private PlanInfo plan;
    public GetPlanDetailsResp() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
    public String getMetaInfo() { return metaInfo == null ? "" : metaInfo; }
    public PlanInfo getPlan() { if (plan == null) { plan = new PlanInfo(); } return plan; }
}
