package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.ErrorResp: only the members the console calls. */
public class ErrorResp {
    private Integer errorCode;
    public ErrorResp() { }
    public Integer getErrorCode() { return errorCode == null ? 0 : errorCode; }
}
