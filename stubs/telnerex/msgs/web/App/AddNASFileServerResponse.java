package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.AddNASFileServerResponse: only the members the console calls. */
public class AddNASFileServerResponse {
    private Integer errorCode;
    public AddNASFileServerResponse() { }
    public Integer getErrorCode() { return errorCode == null ? 0 : errorCode; }
}
