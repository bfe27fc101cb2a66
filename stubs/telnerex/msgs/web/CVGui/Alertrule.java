package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.Alertrule: only the members the console calls. */
public class Alertrule {
    private Integer alertId;
    private String alertName;
    public Alertrule() { }
    public Integer getAlertId() { return alertId == null ? 0 : alertId; }
    public Alertrule setAlertId(Integer alertId) { this.alertId = alertId; return this; }
    public Alertrule setAlertId(long alertId) { this.alertId = (int) alertId; return this; }
    public Alertrule setAlertName(String alertName) { this.alertName = alertName; return this; }
}
