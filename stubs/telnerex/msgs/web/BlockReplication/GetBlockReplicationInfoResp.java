package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.GetBlockReplicationInfoResp: only the members the console calls. */
public class GetBlockReplicationInfoResp {
    public GetBlockReplicationInfoResp() { }
}
