package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.DRReplicationType: only the members the console calls. */
public enum DRReplicationType {
    LiveSync(0), LiveSyncDirect(1), LiveSyncIO(2);
    private final int value;
    DRReplicationType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
