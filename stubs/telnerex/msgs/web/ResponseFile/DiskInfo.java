package telnerex.msgs.web.ResponseFile;
/* Stand-in for the backend message class ResponseFile.DiskInfo: only the members the console calls. */
public class DiskInfo {
    private String name;
    private Integer refcnt;
    private Integer size;
    private vmDiskType vm_disk_type;
    public DiskInfo() { }
    public String getName() { return name == null ? "" : name; }
    public Integer getRefcnt() { return refcnt == null ? 0 : refcnt; }
    public DiskInfo setRefcnt(Integer refcnt) { this.refcnt = refcnt; return this; }
    public Integer getSize() { return size == null ? 0 : size; }
    public DiskInfo setSize(Integer size) { this.size = size; return this; }
    public vmDiskType getVm_disk_type() { return vm_disk_type; }
}
