package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.GetBlockReplicationBootInfoResp: only the members the console calls. */
import java.util.List;
public class GetBlockReplicationBootInfoResp {
    private List<BlockReplicationBootInfo> siteInfo;
    public GetBlockReplicationBootInfoResp() { }
}
