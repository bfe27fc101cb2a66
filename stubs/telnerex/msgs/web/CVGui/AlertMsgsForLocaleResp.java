package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AlertMsgsForLocaleResp: only the members the console calls. */
public class AlertMsgsForLocaleResp {
    public AlertMsgsForLocaleResp() { }
}
