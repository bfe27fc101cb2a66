package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AlertEntity: only the members the console calls. */
public class AlertEntity {
    private Integer alertId;
    public AlertEntity() { }
    public Integer getAlertId() { return alertId == null ? 0 : alertId; }
}
