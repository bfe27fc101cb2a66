package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.VMSnapshot: only the members the console calls. */
public class VMSnapshot {
    private Long createTime;
    private String name;
    public VMSnapshot() { }
}
