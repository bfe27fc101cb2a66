package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetDBStatusRequest: only the members the console calls. */
import telnerex.msgs.web.CvEntities.GenericEntity;
public class GetDBStatusRequest {
    private GenericEntity entity;
    public GetDBStatusRequest() { }
    public GetDBStatusRequest setEntity(GenericEntity entity) { this.entity = entity; return this; }
}
