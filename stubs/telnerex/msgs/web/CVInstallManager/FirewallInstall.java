package telnerex.msgs.web.CVInstallManager;
/* Stand-in for the backend message class CVInstallManager.FirewallInstall: only the members the console calls. */
public class FirewallInstall {
    private Boolean enableFirewallConfig;
    private Integer portNumber;
    private String proxyClientName;
    private String proxyHostname;
    public FirewallInstall() { }
}
