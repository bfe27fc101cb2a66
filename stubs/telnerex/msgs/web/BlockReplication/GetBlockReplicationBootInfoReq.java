package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.GetBlockReplicationBootInfoReq: only the members the console calls. */
public class GetBlockReplicationBootInfoReq {
    private BlockReplicationBootType bootType;
    private Boolean getLatest;
    private Integer pairId;
    public GetBlockReplicationBootInfoReq() { }
    public GetBlockReplicationBootInfoReq setBootType(BlockReplicationBootType bootType) { this.bootType = bootType; return this; }
    public GetBlockReplicationBootInfoReq setGetLatest(Boolean getLatest) { this.getLatest = getLatest; return this; }
    public GetBlockReplicationBootInfoReq setPairId(Integer pairId) { this.pairId = pairId; return this; }
}
