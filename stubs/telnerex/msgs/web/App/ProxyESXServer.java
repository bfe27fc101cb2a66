package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ProxyESXServer: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.InstanceEntity;
public class ProxyESXServer {
    private List<String> snapFailoverESXHosts;
    private InstanceEntity vsInstance;
    public ProxyESXServer() { }
    public ProxyESXServer setSnapFailoverESXHosts(List<String> snapFailoverESXHosts) { this.snapFailoverESXHosts = snapFailoverESXHosts; return this; }
    public ProxyESXServer setVsInstance(InstanceEntity vsInstance) { this.vsInstance = vsInstance; return this; }
}
