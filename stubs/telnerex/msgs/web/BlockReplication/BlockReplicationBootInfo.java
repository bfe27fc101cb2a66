package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.BlockReplicationBootInfo: only the members the console calls. */
public class BlockReplicationBootInfo {
    private Integer bootId;
    private Integer creationTime;
    private Long lifeTimeInSec;
    private Integer status;
    private String statusMessage;
    private String vmName;
    public BlockReplicationBootInfo() { }
    public BlockReplicationBootInfo setCreationTime(Integer creationTime) { this.creationTime = creationTime; return this; }
    public BlockReplicationBootInfo setStatus(Integer status) { this.status = status; return this; }
    public BlockReplicationBootInfo setStatusMessage(String statusMessage) { this.statusMessage = statusMessage; return this; }
}
