package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.Status: only the members the console calls. */
public class Status {
    private Integer errorCode;
    private String errorMessage;
    public Status() { }
    public Integer getErrorCode() { return errorCode == null ? 0 : errorCode; }
    public String getErrorMessage() { return errorMessage == null ? "" : errorMessage; }
}
