package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GenericResp: only the members the console calls. */
public class GenericResp {
    private Integer errorCode;
    private String errorMessage;
    public GenericResp() { }
    public Integer getErrorCode() { return errorCode == null ? 0 : errorCode; }
    public Integer getErrorCode(boolean create) { return create ? getErrorCode() : errorCode; }
    public String getErrorMessage() { return errorMessage == null ? "" : errorMessage; }
}
