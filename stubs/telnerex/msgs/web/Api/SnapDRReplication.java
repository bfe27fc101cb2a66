package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.SnapDRReplication: only the members the console calls. */
public class SnapDRReplication {
    private String destinationName;
    private Long lastSyncTime;
    private Integer replicationId;
    private String sourceName;
    private Integer status;
    public SnapDRReplication() { }
}
