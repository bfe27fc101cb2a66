package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.VirtaulServerInstanceInfo: only the members the console calls. */
public class VirtaulServerInstanceInfo {
    private DefaultFBRWindowsMediaAgent defaultFBRWindowsMediaAgent;
    private String hostName;
    private VcPassword vcPassword;
    public VirtaulServerInstanceInfo() { }
    public DefaultFBRWindowsMediaAgent getDefaultFBRWindowsMediaAgent(boolean create) { if (create && defaultFBRWindowsMediaAgent == null) { defaultFBRWindowsMediaAgent = new DefaultFBRWindowsMediaAgent(); } return defaultFBRWindowsMediaAgent; }
    public String getHostName() { return hostName == null ? "" : hostName; }
    public VcPassword getVcPassword() { if (vcPassword == null) { vcPassword = new VcPassword(); } return vcPassword; }
}
