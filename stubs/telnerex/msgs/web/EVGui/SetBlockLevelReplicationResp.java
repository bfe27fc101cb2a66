package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.SetBlockLevelReplicationResp: only the members the console calls. */
public class SetBlockLevelReplicationResp {
    private Integer errorCode;
    private String errorMessage;
    public SetBlockLevelReplicationResp() { }
    public Integer getErrorCode() { return errorCode == null ? 0 : errorCode; }
    public String getErrorMessage() { return errorMessage == null ? "" : errorMessage; }
}
