package telnerex.web.browse;

/**
 * Package-private; only classes in telnerex.web.browse can refer to it.
 */
enum OperationType {
SUSPEND,START,RESUME,STOP,RESYNC,DELETE,FAILBACK,RESUME_FAILOVER, CANCEL_FAILOVER,RESET,ABORT_FAILBACK;
}
