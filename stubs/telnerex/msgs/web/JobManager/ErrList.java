package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.ErrList: only the members the console calls. */
public class ErrList {
    private String errLogMessage;
    private Integer errorCode;
    public ErrList() { }
    public String getErrLogMessage() { return errLogMessage == null ? "" : errLogMessage; }
    public Integer getErrorCode() { return errorCode == null ? 0 : errorCode; }
}
