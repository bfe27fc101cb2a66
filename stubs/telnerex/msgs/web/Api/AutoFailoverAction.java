package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.AutoFailoverAction: only the members the console calls. */
public class AutoFailoverAction {
    private Boolean enable;
    public AutoFailoverAction() { }
}
