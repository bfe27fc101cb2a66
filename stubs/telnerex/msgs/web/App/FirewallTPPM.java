package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.FirewallTPPM: only the members the console calls. */
public class FirewallTPPM {
    private Boolean enable;
    private FirewallTPPMProxyInformation proxyInformation;
    private TPPMType tppmType;
    public FirewallTPPM() { }
    public FirewallTPPM setEnable(Boolean enable) { this.enable = enable; return this; }
    public FirewallTPPM setProxyInformation(FirewallTPPMProxyInformation proxyInformation) { this.proxyInformation = proxyInformation; return this; }
    public FirewallTPPM setTppmType(TPPMType tppmType) { this.tppmType = tppmType; return this; }
}
