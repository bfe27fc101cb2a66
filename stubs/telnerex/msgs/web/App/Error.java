package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.Error: only the members the console calls. */
public class Error {
    private Integer errorCode;
    private String errorMessage;
    public Error() { }
    public Integer getErrorCode() { return errorCode == null ? 0 : errorCode; }
    public Integer getErrorCode(boolean create) { return create ? getErrorCode() : errorCode; }
    public String getErrorMessage() { return errorMessage == null ? "" : errorMessage; }
}
