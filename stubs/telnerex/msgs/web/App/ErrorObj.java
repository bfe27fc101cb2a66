package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ErrorObj: only the members the console calls. */
public class ErrorObj {
    private Integer errorCode;
    private String errorMessage;
    public ErrorObj() { }
    public Integer getErrorCode() { return errorCode == null ? 0 : errorCode; }
    public Integer getErrorCode(boolean create) { return create ? getErrorCode() : errorCode; }
    public String getErrorMessage() { return errorMessage == null ? "" : errorMessage; }
}
