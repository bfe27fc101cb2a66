package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.VMNetworkInfo: only the members the console calls. */
public class VMNetworkInfo {
    private String id;
    private String name;
    public VMNetworkInfo() { }
}
