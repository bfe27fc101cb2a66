package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.AddOperationWindowReq: only the members the console calls. */
import telnerex.msgs.web.CvEntities.GenericEntity;
public class AddOperationWindowReq {
    private GenericEntity entity;
    private OperationWindow operationWindow;
    public AddOperationWindowReq() { }
    public GenericEntity getEntity() { if (entity == null) { entity = new GenericEntity(); } return entity; }
    public AddOperationWindowReq setEntity(GenericEntity entity) { this.entity = entity; return this; }
    public AddOperationWindowReq setOperationWindow(OperationWindow operationWindow) { this.operationWindow = operationWindow; return this; }
}
