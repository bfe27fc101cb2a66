package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AlertStatus: only the members the console calls. */
public class AlertStatus {
    private Boolean isSendIndividualNotificationSelected;
    private Boolean processDiscoveredVMs;
    public AlertStatus() { }
    public AlertStatus setIsSendIndividualNotificationSelected(Boolean isSendIndividualNotificationSelected) { this.isSendIndividualNotificationSelected = isSendIndividualNotificationSelected; return this; }
    public Boolean getProcessDiscoveredVMs() { return processDiscoveredVMs != null && processDiscoveredVMs; }
}
