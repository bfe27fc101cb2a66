package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.Error: only the members the console calls. */
public class Error {
    private Integer errorCode;
    private String errorString;
    public Error() { }
    public Integer getErrorCode() { return errorCode == null ? 0 : errorCode; }
    public String getErrorString() { return errorString == null ? "" : errorString; }
}
