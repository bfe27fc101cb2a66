package telnerex.msgs.web.ResponseFile;
/* Stand-in for the backend message class ResponseFile.MountPointSizeDiskNameMap: only the members the console calls. */
public class MountPointSizeDiskNameMap {
    private String diskName;
    public MountPointSizeDiskNameMap() { }
    public String getDiskName() { return diskName == null ? "" : diskName; }
}
