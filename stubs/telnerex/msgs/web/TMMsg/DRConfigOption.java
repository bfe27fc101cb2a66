package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.DRConfigOption: only the members the console calls. */
public class DRConfigOption {
    private Long pointInTime;
    private Integer replicationId;
    public DRConfigOption() { }
    public DRConfigOption setPointInTime(Long pointInTime) { this.pointInTime = pointInTime; return this; }
    public DRConfigOption setReplicationId(Integer replicationId) { this.replicationId = replicationId; return this; }
}
