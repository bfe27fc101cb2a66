package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.BLRDeletePairResp: only the members the console calls. */
public class BLRDeletePairResp {
    private Integer errorCode;
    private String errorMessage;
    public BLRDeletePairResp() { }
}
