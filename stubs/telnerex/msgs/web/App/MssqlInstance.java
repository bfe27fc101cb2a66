package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.MssqlInstance: only the members the console calls. */
public class MssqlInstance {
    private AgProperties agProperties;
    private Boolean isOnDemand;
    private OverrideHigherLevelSettings overrideHigherLevelSettings;
    private String serverType;
    private Boolean useVss;
    private Long vDITimeOut;
    public MssqlInstance() { }
    public AgProperties getAgProperties() { if (agProperties == null) { agProperties = new AgProperties(); } return agProperties; }
    public MssqlInstance setIsOnDemand(Boolean isOnDemand) { this.isOnDemand = isOnDemand; return this; }
    public OverrideHigherLevelSettings getOverrideHigherLevelSettings() { if (overrideHigherLevelSettings == null) { overrideHigherLevelSettings = new OverrideHigherLevelSettings(); } return overrideHigherLevelSettings; }
    public String getServerType() { return serverType == null ? "" : serverType; }
    public String getServerType(boolean create) { return create ? getServerType() : serverType; }
    public MssqlInstance setServerType(String serverType) { this.serverType = serverType; return this; }
    public MssqlInstance setUseVss(Boolean useVss) { this.useVss = useVss; return this; }
    public MssqlInstance setVDITimeOut(Long vDITimeOut) { this.vDITimeOut = vDITimeOut; return this; }
}
