package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.SetVMBlockLevelReplicationResp: only the members the console calls. */
public class SetVMBlockLevelReplicationResp {
    private String errorMessage;
    public SetVMBlockLevelReplicationResp() { }
    public String getErrorMessage() { return errorMessage == null ? "" : errorMessage; }
}
