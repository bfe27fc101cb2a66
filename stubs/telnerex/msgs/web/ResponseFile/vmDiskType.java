package telnerex.msgs.web.ResponseFile;
/* Stand-in for the backend message class ResponseFile.vmDiskType: only the members the console calls. */
public enum vmDiskType {
    cdrom(0);
    private final int value;
    vmDiskType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
