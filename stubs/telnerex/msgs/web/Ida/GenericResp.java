package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.GenericResp: only the members the console calls. */
public class GenericResp {
    private Integer errorCode;
    private String errorMessage;
    public GenericResp() { }
}
