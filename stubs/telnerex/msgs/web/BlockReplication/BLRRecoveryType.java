package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.BLRRecoveryType: only the members the console calls. */
public class BLRRecoveryType {
    public BLRRecoveryType() { }
}
