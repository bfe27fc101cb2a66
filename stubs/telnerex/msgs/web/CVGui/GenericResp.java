package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.GenericResp: only the members the console calls. */
public class GenericResp {
    private Integer errorCode;
    private String errorMessage;
    public GenericResp() { }
    public Integer getErrorCode() { return errorCode == null ? 0 : errorCode; }
    public Integer getErrorCode(boolean create) { return create ? getErrorCode() : errorCode; }
    public GenericResp setErrorCode(Integer errorCode) { this.errorCode = errorCode; return this; }
    public String getErrorMessage() { return errorMessage == null ? "" : errorMessage; }
    public GenericResp setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; return this; }
}
