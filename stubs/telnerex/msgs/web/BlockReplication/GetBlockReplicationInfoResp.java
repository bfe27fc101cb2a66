package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.GetBlockReplicationInfoResp: only the members the console calls. */
import java.util.List;
public class GetBlockReplicationInfoResp {
    private List<BlockReplicationInfo> siteInfo;
    public GetBlockReplicationInfoResp() { }
}
