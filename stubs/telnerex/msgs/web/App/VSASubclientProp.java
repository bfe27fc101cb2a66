package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.VSASubclientProp: only the members the console calls. */
import telnerex.msgs.web.Common.VSVendor;
public class VSASubclientProp {
    private ProxyESXServer proxyESXServer;
    private Boolean quiesceGuestFileSystemAndApplications;
    private TransportModeForVMWare transportMode;
    private VSVendor vendorType;
    private VirtualServerRetention virtualServerRetention;
    public VSASubclientProp() { }
    public VSASubclientProp setVirtualServerRetention(VirtualServerRetention virtualServerRetention) { this.virtualServerRetention = virtualServerRetention; return this; }
    public ProxyESXServer getProxyESXServer() { if (proxyESXServer == null) { proxyESXServer = new ProxyESXServer(); } return proxyESXServer; }
    public VSASubclientProp setQuiesceGuestFileSystemAndApplications(Boolean quiesceGuestFileSystemAndApplications) { this.quiesceGuestFileSystemAndApplications = quiesceGuestFileSystemAndApplications; return this; }
    public VSASubclientProp setTransportMode(TransportModeForVMWare transportMode) { this.transportMode = transportMode; return this; }
    public VSASubclientProp setVendorType(VSVendor vendorType) { this.vendorType = vendorType; return this; }
    public VirtualServerRetention getVirtualServerRetention() { if (virtualServerRetention == null) { virtualServerRetention = new VirtualServerRetention(); } return virtualServerRetention; }
}
