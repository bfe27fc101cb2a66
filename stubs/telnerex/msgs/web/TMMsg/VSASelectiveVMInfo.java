package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.VSASelectiveVMInfo: only the members the console calls. */
public class VSASelectiveVMInfo {
    private Integer replicationId;
    private String vmGuid;
    public VSASelectiveVMInfo() { }
    public VSASelectiveVMInfo setReplicationId(Integer replicationId) { this.replicationId = replicationId; return this; }
    public VSASelectiveVMInfo setVmGuid(String vmGuid) { this.vmGuid = vmGuid; return this; }
}
