package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.BLRUpdateRecoveryOptionsResp: only the members the console calls. */
public class BLRUpdateRecoveryOptionsResp {
    private Integer errorCode;
    private String errorMessage;
    public BLRUpdateRecoveryOptionsResp() { }
}
