package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.Error: only the members the console calls. */
public class Error {
    private Integer errorCode;
    private String errorMessage;
    private Status status;
    public Error() { }
    public Integer getErrorCode() { return errorCode == null ? 0 : errorCode; }
    public Integer getErrorCode(boolean create) { return create ? getErrorCode() : errorCode; }
    public String getErrorMessage() { return errorMessage == null ? "" : errorMessage; }
    public Status getStatus() { if (status == null) { status = new Status(); } return status; }
}
