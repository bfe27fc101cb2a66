package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.GenericResp: only the members the console calls. */
public class GenericResp {
    private Integer errorCode;
    private String errorMessage;
    public GenericResp() { }
    public Integer getErrorCode() { return errorCode == null ? 0 : errorCode; }
    public String getErrorMessage() { return errorMessage == null ? "" : errorMessage; }
}
