package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SetSLAPropertyResp: only the members the console calls. */
public class SetSLAPropertyResp {
    private Integer errorCode;
    private String errorMessage;
    public SetSLAPropertyResp() { }
}
