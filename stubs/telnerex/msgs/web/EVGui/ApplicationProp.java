package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.ApplicationProp: only the members the console calls. */
public class ApplicationProp {
    private VirtaulServerInstanceInfo virtualServerInfo;
    public ApplicationProp() { }
    public VirtaulServerInstanceInfo getVirtualServerInfo() { if (virtualServerInfo == null) { virtualServerInfo = new VirtaulServerInstanceInfo(); } return virtualServerInfo; }
}
