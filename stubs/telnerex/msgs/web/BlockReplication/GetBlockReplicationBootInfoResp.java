package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.GetBlockReplicationBootInfoResp: only the members the console calls. */
public class GetBlockReplicationBootInfoResp {
    public GetBlockReplicationBootInfoResp() { }
}
