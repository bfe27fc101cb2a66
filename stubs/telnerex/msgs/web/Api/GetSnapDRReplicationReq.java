package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetSnapDRReplicationReq: only the members the console calls. */
import telnerex.msgs.web.CvEntities.VirtualAppEntity;
public class GetSnapDRReplicationReq {
    private VirtualAppEntity vApp;
    public GetSnapDRReplicationReq() { }
    public GetSnapDRReplicationReq setVApp(VirtualAppEntity vApp) { this.vApp = vApp; return this; }
}
