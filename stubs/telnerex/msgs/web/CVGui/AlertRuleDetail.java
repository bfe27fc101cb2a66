package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AlertRuleDetail: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class AlertRuleDetail {
    private AlertContent alertContent;
    private AlertStatus alertStatus;
    private Alertrule alertrule;
    private AppTypeFilterList appTypeFilterList;
    private AssociationsList entityList;
    private NonGalaxyUserList nonGalaxyList;
    private List<NTUserGroupList> recipientUserGroupList;
    private List<NTUserList> recipientUserList;
    private List<NTUserGroupList> recipientadUserGroupList;
    private NTNonGalaxyUserList regNonGalaxyUserList;
    public AlertRuleDetail() { }
    public AlertContent getAlertContent() { if (alertContent == null) { alertContent = new AlertContent(); } return alertContent; }
    public AlertStatus getAlertStatus() { if (alertStatus == null) { alertStatus = new AlertStatus(); } return alertStatus; }
    public AlertRuleDetail setAlertStatus(AlertStatus alertStatus) { this.alertStatus = alertStatus; return this; }
    public Alertrule getAlertrule() { if (alertrule == null) { alertrule = new Alertrule(); } return alertrule; }
    public AlertRuleDetail setAppTypeFilterList(AppTypeFilterList appTypeFilterList) { this.appTypeFilterList = appTypeFilterList; return this; }
    public AssociationsList getEntityList() { if (entityList == null) { entityList = new AssociationsList(); } return entityList; }
    public NonGalaxyUserList getNonGalaxyList() { if (nonGalaxyList == null) { nonGalaxyList = new NonGalaxyUserList(); } return nonGalaxyList; }
    public List<NTUserGroupList> getRecipientUserGroupList() { if (recipientUserGroupList == null) { recipientUserGroupList = new ArrayList<>(); } return recipientUserGroupList; }
    public List<NTUserList> getRecipientUserList() { if (recipientUserList == null) { recipientUserList = new ArrayList<>(); } return recipientUserList; }
    public List<NTUserGroupList> getRecipientadUserGroupList() { if (recipientadUserGroupList == null) { recipientadUserGroupList = new ArrayList<>(); } return recipientadUserGroupList; }
    public AlertRuleDetail setRegNonGalaxyUserList(NTNonGalaxyUserList regNonGalaxyUserList) { this.regNonGalaxyUserList = regNonGalaxyUserList; return this; }
}
