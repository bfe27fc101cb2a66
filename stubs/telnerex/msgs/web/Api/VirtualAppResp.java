package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.VirtualAppResp: only the members the console calls. */
import telnerex.msgs.web.CvEntities.VirtualAppEntity;
public class VirtualAppResp {
    private VirtualAppEntity entity;
    private Resp resp;
    public VirtualAppResp() { }
    public VirtualAppEntity getEntity() { if (entity == null) { entity = new VirtualAppEntity(); } return entity; }
    public Resp getResp() { if (resp == null) { resp = new Resp(); } return resp; }
}
