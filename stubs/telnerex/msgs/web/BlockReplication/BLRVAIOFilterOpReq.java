package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.BLRVAIOFilterOpReq: only the members the console calls. */
import java.util.List;
public class BLRVAIOFilterOpReq {
    private List<BLRClusterInfo> clusterInfoList;
    private Boolean detachIoFilters;
    private BLRVAIOFilterOpType opType;
    private String vibUrl;
    public BLRVAIOFilterOpReq() { }
    public BLRVAIOFilterOpReq setClusterInfoList(List<BLRClusterInfo> clusterInfoList) { this.clusterInfoList = clusterInfoList; return this; }
    public BLRVAIOFilterOpReq setDetachIoFilters(Boolean detachIoFilters) { this.detachIoFilters = detachIoFilters; return this; }
    public BLRVAIOFilterOpReq setOpType(BLRVAIOFilterOpType opType) { this.opType = opType; return this; }
    public BLRVAIOFilterOpReq setVibUrl(String vibUrl) { this.vibUrl = vibUrl; return this; }
}
