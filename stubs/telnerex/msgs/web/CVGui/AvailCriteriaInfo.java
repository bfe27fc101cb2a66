package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AvailCriteriaInfo: only the members the console calls. */
public class AvailCriteriaInfo {
    private String alertCategory;
    private String alertCriteria;
    private Integer alertStatus;
    private Integer alertType;
    private String localizedName;
    public AvailCriteriaInfo() { }
    public AvailCriteriaInfo(AvailCriteriaInfo o) { alertCategory = o.alertCategory; alertCriteria = o.alertCriteria; alertStatus = o.alertStatus; alertType = o.alertType; localizedName = o.localizedName; }
    public String getAlertCategory() { return alertCategory == null ? "" : alertCategory; }
    public AvailCriteriaInfo setAlertCategory(String alertCategory) { this.alertCategory = alertCategory; return this; }
    public String getAlertCriteria() { return alertCriteria == null ? "" : alertCriteria; }
    public AvailCriteriaInfo setAlertCriteria(String alertCriteria) { this.alertCriteria = alertCriteria; return this; }
    public Integer getAlertStatus() { return alertStatus == null ? 0 : alertStatus; }
    public AvailCriteriaInfo setAlertStatus(Integer alertStatus) { this.alertStatus = alertStatus; return this; }
    public Integer getAlertType() { return alertType == null ? 0 : alertType; }
    public AvailCriteriaInfo setAlertType(Integer alertType) { this.alertType = alertType; return this; }
    public String getLocalizedName() { return localizedName == null ? "" : localizedName; }
    public AvailCriteriaInfo setLocalizedName(String localizedName) { this.localizedName = localizedName; return this; }
}
