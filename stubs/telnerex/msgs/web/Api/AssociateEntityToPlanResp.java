package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.AssociateEntityToPlanResp: only the members the console calls. */
public class AssociateEntityToPlanResp {
    private OperationStatus operationStatus;
    public AssociateEntityToPlanResp() { }
    public OperationStatus getOperationStatus() { if (operationStatus == null) { operationStatus = new OperationStatus(); } return operationStatus; }
}
