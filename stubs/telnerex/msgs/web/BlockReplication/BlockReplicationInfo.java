package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.BlockReplicationInfo: only the members the console calls. */
public class BlockReplicationInfo {
    private String destinationName;
    private Integer dstProxyClientId;
    private Integer id;
    private String sourceGuid;
    private String sourceName;
    private BlockReplicationStatus status;
    private Integer subclientId;
    public BlockReplicationInfo() { }
    public BlockReplicationInfo setStatus(BlockReplicationStatus status) { this.status = status; return this; }
}
