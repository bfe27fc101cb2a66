package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.AssociatePlanReq: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.App.ListOperationType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.PlanEntity;
public class AssociatePlanReq {
    private List<GenericEntity> entities;
    private PlanEntity newPlan;
    private PlanEntity plan;
    private ListOperationType planOperationType;
    public AssociatePlanReq() { }
    public AssociatePlanReq setEntities(List<GenericEntity> entities) { this.entities = entities; return this; }
    public AssociatePlanReq setNewPlan(PlanEntity newPlan) { this.newPlan = newPlan; return this; }
    public AssociatePlanReq setPlan(PlanEntity plan) { this.plan = plan; return this; }
    public AssociatePlanReq setPlanOperationType(ListOperationType planOperationType) { this.planOperationType = planOperationType; return this; }
}
