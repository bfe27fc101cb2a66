package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.OpenVMSProperties: only the members the console calls. */
public class OpenVMSProperties {
    private BackupConfigurationNodes proxyClients;
    public OpenVMSProperties() { }
    public BackupConfigurationNodes getProxyClients() { if (proxyClients == null) { proxyClients = new BackupConfigurationNodes(); } return proxyClients; }
}
