package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AlertListResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class AlertListResp {
    private List<AlertListItem> alertList;
    public AlertListResp() { }
    public List<AlertListItem> getAlertList() { if (alertList == null) { alertList = new ArrayList<>(); } return alertList; }
}
