package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.BLRRecoveryOptions: only the members the console calls. */
public class BLRRecoveryOptions {
    private BLRRecoveryType recoveryType;
    public BLRRecoveryOptions() { }
}
