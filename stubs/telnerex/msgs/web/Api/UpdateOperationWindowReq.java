package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UpdateOperationWindowReq: only the members the console calls. */
import telnerex.msgs.web.CvEntities.GenericEntity;
public class UpdateOperationWindowReq {
    private GenericEntity entity;
    private OperationWindow operationWindow;
    public UpdateOperationWindowReq() { }
    public GenericEntity getEntity() { if (entity == null) { entity = new GenericEntity(); } return entity; }
    public UpdateOperationWindowReq setEntity(GenericEntity entity) { this.entity = entity; return this; }
    public UpdateOperationWindowReq setOperationWindow(OperationWindow operationWindow) { this.operationWindow = operationWindow; return this; }
}
