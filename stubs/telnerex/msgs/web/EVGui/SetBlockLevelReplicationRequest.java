package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.SetBlockLevelReplicationRequest: only the members the console calls. */
public class SetBlockLevelReplicationRequest {
    private String blrRecoveryOpts;
    public SetBlockLevelReplicationRequest() { }
    public String getBlrRecoveryOpts() { return blrRecoveryOpts == null ? "" : blrRecoveryOpts; }
    public SetBlockLevelReplicationRequest setBlrRecoveryOpts(String blrRecoveryOpts) { this.blrRecoveryOpts = blrRecoveryOpts; return this; }
}
