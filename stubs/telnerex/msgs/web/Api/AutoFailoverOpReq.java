package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.AutoFailoverOpReq: only the members the console calls. */
import telnerex.msgs.web.CvEntities.VirtualAppEntity;
public class AutoFailoverOpReq {
    private AutoFailoverAction action;
    private VirtualAppEntity vAppEntity;
    public AutoFailoverOpReq() { }
    public AutoFailoverOpReq setAction(AutoFailoverAction action) { this.action = action; return this; }
    public AutoFailoverOpReq setVAppEntity(VirtualAppEntity vAppEntity) { this.vAppEntity = vAppEntity; return this; }
}
