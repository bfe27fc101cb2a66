package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.Genericerror: only the members the console calls. */
public class Genericerror {
    private String errorMessage;
    private Integer errorCode;
    public Genericerror() { }
    public String getErrorMessage() { return errorMessage == null ? "" : errorMessage; }
    public Integer getErrorCode() { return errorCode == null ? 0 : errorCode; }
}
