package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AlertMsgsForLocaleResp: only the members the console calls. */
import java.util.List;
public class AlertMsgsForLocaleResp {
    private AlertContent alertContent;
    private List<AlertToken> tokens;
    public AlertMsgsForLocaleResp() { }
}
