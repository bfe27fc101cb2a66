package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UpdatePlanReqLaptop: only the members the console calls. */
public class UpdatePlanReqLaptop {
    private UpdatePlanFeatures features;
    public UpdatePlanReqLaptop() { }
    public UpdatePlanReqLaptop setFeatures(UpdatePlanFeatures features) { this.features = features; return this; }
}
