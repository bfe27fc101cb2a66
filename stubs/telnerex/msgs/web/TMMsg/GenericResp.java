package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.GenericResp: only the members the console calls. */
public class GenericResp {
    private Integer errorCode;
    private String errorMessage;
    public GenericResp() { }
    public Integer getErrorCode() { return errorCode; }
    public Integer getErrorCode(boolean create) { return errorCode; }
    public String getErrorMessage() { return errorMessage; }
}
