package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.ProxyClientConfiguration: only the members the console calls. */
import telnerex.msgs.web.Common.UserPassword;
public class ProxyClientConfiguration {
    private UserPassword proxyCredentials;
    private Integer proxyPort;
    private String proxyServer;
    private Boolean useProxyAuthentication;
    public ProxyClientConfiguration() { }
    public ProxyClientConfiguration setProxyCredentials(UserPassword proxyCredentials) { this.proxyCredentials = proxyCredentials; return this; }
    public Boolean getUseProxyAuthentication() { return useProxyAuthentication != null && useProxyAuthentication; }
}
