package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.GenericResp: only the members the console calls. */
public class GenericResp {
    private Integer errorCode;
    private String errorMessage;
    public GenericResp() { }
    public Integer getErrorCode() { return errorCode == null ? 0 : errorCode; }
    public Integer getErrorCode(boolean create) { return create ? getErrorCode() : errorCode; }
    public String getErrorMessage() { return errorMessage == null ? "" : errorMessage; }
}
