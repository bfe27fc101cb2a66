package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.Resp: only the members the console calls. */
public class Resp {
    private Integer errorCode;
    public Resp() { }
    public Integer getErrorCode() { return errorCode == null ? 0 : errorCode; }
}
