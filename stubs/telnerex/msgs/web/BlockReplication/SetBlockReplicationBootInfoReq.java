package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.SetBlockReplicationBootInfoReq: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class SetBlockReplicationBootInfoReq {
    private List<BlockReplicationBootInfo> siteInfo;
    public SetBlockReplicationBootInfoReq() { }
    public List<BlockReplicationBootInfo> getSiteInfo() { if (siteInfo == null) { siteInfo = new ArrayList<>(); } return siteInfo; }
}
