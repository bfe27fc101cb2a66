package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.AssociateClientToPlanReq: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.App.ListOperationType;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.CvEntities.PlanEntity;
public class AssociateClientToPlanReq {
    private List<PlanEntity> additionalDefaultPlans;
    private List<OperationTask> additonalTasks;
    private ListOperationType clientOperationType;
    private List<ClientEntity> clients;
    private PlanEntity plan;
    public AssociateClientToPlanReq() { }
    public AssociateClientToPlanReq setAdditionalDefaultPlans(List<PlanEntity> additionalDefaultPlans) { this.additionalDefaultPlans = additionalDefaultPlans; return this; }
    public List<OperationTask> getAdditonalTasks() { if (additonalTasks == null) { additonalTasks = new ArrayList<>(); } return additonalTasks; }
    public AssociateClientToPlanReq setAdditonalTasks(List<OperationTask> additonalTasks) { this.additonalTasks = additonalTasks; return this; }
    public AssociateClientToPlanReq setClientOperationType(ListOperationType clientOperationType) { this.clientOperationType = clientOperationType; return this; }
    public List<ClientEntity> getClients() { if (clients == null) { clients = new ArrayList<>(); } return clients; }
    public AssociateClientToPlanReq setClients(List<ClientEntity> clients) { this.clients = clients; return this; }
    public PlanEntity getPlan() { if (plan == null) { plan = new PlanEntity(); } return plan; }
    public AssociateClientToPlanReq setPlan(PlanEntity plan) { this.plan = plan; return this; }
}
