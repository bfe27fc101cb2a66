package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.BlrRestorePoint: only the members the console calls. */
public class BlrRestorePoint {
    private Integer id;
    private Long timeStamp;
    public BlrRestorePoint() { }
}
