package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.Error: only the members the console calls. */
public class Error {
    private Integer errorCode;
    public Error() { }
    public Integer getErrorCode() { return errorCode == null ? 0 : errorCode; }
}
