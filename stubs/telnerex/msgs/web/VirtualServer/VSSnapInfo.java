package telnerex.msgs.web.VirtualServer;
/* Stand-in for the backend message class VirtualServer.VSSnapInfo: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.InstanceEntity;
public class VSSnapInfo {
    private List<String> snapFailoverESXHosts;
    private InstanceEntity vsInstance;
    public VSSnapInfo() { }
    public List<String> getSnapFailoverESXHosts() { return snapFailoverESXHosts; }
    public InstanceEntity getVsInstance() { return vsInstance; }
    public VSSnapInfo setSnapFailoverESXHosts(List<String> snapFailoverESXHosts) { this.snapFailoverESXHosts = snapFailoverESXHosts; return this; }
    public VSSnapInfo setVsInstance(InstanceEntity vsInstance) { this.vsInstance = vsInstance; return this; }
}
