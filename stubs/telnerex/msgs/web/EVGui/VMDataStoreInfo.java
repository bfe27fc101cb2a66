package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.VMDataStoreInfo: only the members the console calls. */
public class VMDataStoreInfo {
    private String dataStoreName;
    private Long freeSpaceInBytes;
    public VMDataStoreInfo() { }
    public String getDataStoreName() { return dataStoreName == null ? "" : dataStoreName; }
    public Long getFreeSpaceInBytes() { return freeSpaceInBytes == null ? 0L : freeSpaceInBytes; }
}
