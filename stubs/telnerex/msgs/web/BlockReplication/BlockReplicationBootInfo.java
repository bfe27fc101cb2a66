package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.BlockReplicationBootInfo: only the members the console calls. */
public class BlockReplicationBootInfo {
    private Integer creationTime;
    private Integer status;
    private String statusMessage;
    public BlockReplicationBootInfo() { }
    public BlockReplicationBootInfo setCreationTime(Integer creationTime) { this.creationTime = creationTime; return this; }
    public BlockReplicationBootInfo setStatus(Integer status) { this.status = status; return this; }
    public BlockReplicationBootInfo setStatusMessage(String statusMessage) { this.statusMessage = statusMessage; return this; }
}
