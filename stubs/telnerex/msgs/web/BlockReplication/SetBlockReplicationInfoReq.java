package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.SetBlockReplicationInfoReq: only the members the console calls. */
import java.util.List;
public class SetBlockReplicationInfoReq {
    private List<BlockReplicationInfo> siteInfo;
    public SetBlockReplicationInfoReq() { }
    public SetBlockReplicationInfoReq setSiteInfo(List<BlockReplicationInfo> siteInfo) { this.siteInfo = siteInfo; return this; }
}
