package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.LiveSyncReplicationInfo: only the members the console calls. */
public class LiveSyncReplicationInfo {
    private String replicationGuid;
    private Integer replicationId;
    private Source source;
    private String sourceGuid;
    public LiveSyncReplicationInfo() { }
    public String getReplicationGuid() { return replicationGuid == null ? "" : replicationGuid; }
    public Integer getReplicationId() { return replicationId == null ? 0 : replicationId; }
    public Source getSource() { if (source == null) { source = new Source(); } return source; }
    public String getSourceGuid() { return sourceGuid == null ? "" : sourceGuid; }
}
