package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CreatePseudoClientRequestOpenVMSProperties: only the members the console calls. */
public class CreatePseudoClientRequestOpenVMSProperties {
    private ProxyClient proxyClient;
    private ProxyClients proxyClients;
    public CreatePseudoClientRequestOpenVMSProperties() { }
    public ProxyClient getProxyClient() { if (proxyClient == null) { proxyClient = new ProxyClient(); } return proxyClient; }
    public ProxyClient getProxyClient(boolean create) { if (create && proxyClient == null) { proxyClient = new ProxyClient(); } return proxyClient; }
    public ProxyClients getProxyClients() { if (proxyClients == null) { proxyClients = new ProxyClients(); } return proxyClients; }
    public ProxyClients getProxyClients(boolean create) { if (create && proxyClients == null) { proxyClients = new ProxyClients(); } return proxyClients; }
}
