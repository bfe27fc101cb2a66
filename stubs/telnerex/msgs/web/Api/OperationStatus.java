package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.OperationStatus: only the members the console calls. */
public class OperationStatus {
    private Integer errorCode;
    private String errorMessage;
    public OperationStatus() { }
    public Integer getErrorCode() { return errorCode == null ? 0 : errorCode; }
    public String getErrorMessage() { return errorMessage == null ? "" : errorMessage; }
}
