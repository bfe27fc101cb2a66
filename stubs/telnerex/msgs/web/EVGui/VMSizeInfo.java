package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.VMSizeInfo: only the members the console calls. */
public class VMSizeInfo {
    private Integer memoryInMB;
    private String name;
    private Integer numberOfCores;
    public VMSizeInfo() { }
}
