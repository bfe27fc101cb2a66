package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.VirtualServerClientProperties: only the members the console calls. */
public class VirtualServerClientProperties {
    private VirtualServerInstance virtualServerInstanceInfo;
    public VirtualServerClientProperties() { }
    public VirtualServerClientProperties setVirtualServerInstanceInfo(VirtualServerInstance virtualServerInstanceInfo) { this.virtualServerInstanceInfo = virtualServerInstanceInfo; return this; }
}
