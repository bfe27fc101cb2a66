package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.VMSecurityGroupInfo: only the members the console calls. */
public class VMSecurityGroupInfo {
    private String id;
    private String name;
    public VMSecurityGroupInfo() { }
}
