package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.Error: only the members the console calls. */
public class Error {
    private String errLogMessage;
    private Integer errorCode;
    public Error() { }
    public String getErrLogMessage() { return errLogMessage == null ? "" : errLogMessage; }
    public Integer getErrorCode() { return errorCode == null ? 0 : errorCode; }
}
