package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.Error: only the members the console calls. */
public class Error {
    private Integer errorCode;
    private String errorString;
    public Error() { }
    public Integer getErrorCode() { return errorCode == null ? 0 : errorCode; }
    public Integer getErrorCode(boolean create) { return create ? getErrorCode() : errorCode; }
    public String getErrorString() { return errorString == null ? "" : errorString; }
}
