package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.BLRUpdateRecoveryOptionsReq: only the members the console calls. */
public class BLRUpdateRecoveryOptionsReq {
    private BLRRecoveryOptions newOptions;
    private Integer pairId;
    private Integer subClientId;
    public BLRUpdateRecoveryOptionsReq() { }
    public BLRUpdateRecoveryOptionsReq setNewOptions(BLRRecoveryOptions newOptions) { this.newOptions = newOptions; return this; }
    public BLRUpdateRecoveryOptionsReq setPairId(Integer pairId) { this.pairId = pairId; return this; }
    public BLRUpdateRecoveryOptionsReq setSubClientId(Integer subClientId) { this.subClientId = subClientId; return this; }
}
