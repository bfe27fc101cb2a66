package telnerex.msgs.web.Security;
/* Stand-in for the backend message class Security.Response: only the members the console calls. */
public class Response {
    private String errorString;
    public Response() { }
    public String getErrorString() { return errorString == null ? "" : errorString; }
}
