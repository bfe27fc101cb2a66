package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.CreatePlanReq: only the members the console calls. */
public class CreatePlanReq {
    private PlanInfo plan;
    public CreatePlanReq() { }
    public PlanInfo getPlan() { if (plan == null) { plan = new PlanInfo(); } return plan; }
    public CreatePlanReq setPlan(PlanInfo plan) { this.plan = plan; return this; }
}
