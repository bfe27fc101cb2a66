package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.AlertEntity: only the members the console calls. */
public class AlertEntity {
    private Long alertId;
    private String alertName;
    public AlertEntity() { }
    public AlertEntity setAlertId(Long alertId) { this.alertId = alertId; return this; }
    public AlertEntity setAlertName(String alertName) { this.alertName = alertName; return this; }
}
