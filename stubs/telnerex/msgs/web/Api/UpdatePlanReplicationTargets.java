package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UpdatePlanReplicationTargets: only the members the console calls. */
import telnerex.msgs.web.App.ListOperationType;
public class UpdatePlanReplicationTargets {
    private PlanReplicationTargets planReplicationTargets;
    private ListOperationType replicationTargetOperationType;
    public UpdatePlanReplicationTargets() { }
    public PlanReplicationTargets getPlanReplicationTargets() { if (planReplicationTargets == null) { planReplicationTargets = new PlanReplicationTargets(); } return planReplicationTargets; }
    public UpdatePlanReplicationTargets setReplicationTargetOperationType(ListOperationType replicationTargetOperationType) { this.replicationTargetOperationType = replicationTargetOperationType; return this; }
}
