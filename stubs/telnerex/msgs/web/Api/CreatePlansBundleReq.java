package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.CreatePlansBundleReq: only the members the console calls. */
import java.util.List;
public class CreatePlansBundleReq {
    private List<PlanTemplateSpecialization> args;
    public CreatePlansBundleReq() { }
    public CreatePlansBundleReq setArgs(List<PlanTemplateSpecialization> args) { this.args = args; return this; }
}
