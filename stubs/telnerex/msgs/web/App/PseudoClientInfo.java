package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.PseudoClientInfo: only the members the console calls. */
public class PseudoClientInfo {
    private ClientType clientType;
    private EdgeDrivePseudoClientProperties edgeDrivePseudoClientProperties;
    private OpenVMSProperties openVMSProperties;
    private VirtualServerClientProperties virtualServerClientProperties;
    public PseudoClientInfo() { }
    public PseudoClientInfo setClientType(ClientType clientType) { this.clientType = clientType; return this; }
    public PseudoClientInfo setEdgeDrivePseudoClientProperties(EdgeDrivePseudoClientProperties edgeDrivePseudoClientProperties) { this.edgeDrivePseudoClientProperties = edgeDrivePseudoClientProperties; return this; }
    public OpenVMSProperties getOpenVMSProperties() { if (openVMSProperties == null) { openVMSProperties = new OpenVMSProperties(); } return openVMSProperties; }
    public OpenVMSProperties getOpenVMSProperties(boolean create) { if (create && openVMSProperties == null) { openVMSProperties = new OpenVMSProperties(); } return openVMSProperties; }
    public VirtualServerClientProperties getVirtualServerClientProperties() { if (virtualServerClientProperties == null) { virtualServerClientProperties = new VirtualServerClientProperties(); } return virtualServerClientProperties; }
}
