package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AlertDetail: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class AlertDetail {
    private Alert alert;
    private List<AlertCriteria> criteria;
    private String externalGroupList;
    private String nonGalaxyUserList;
    private String userGroupList;
    private String userList;
    private String xmlEntityList;
    public AlertDetail() { }
    public Alert getAlert() { if (alert == null) { alert = new Alert(); } return alert; }
    public List<AlertCriteria> getCriteria() { if (criteria == null) { criteria = new ArrayList<>(); } return criteria; }
    public String getExternalGroupList() { return externalGroupList == null ? "" : externalGroupList; }
    public String getNonGalaxyUserList() { return nonGalaxyUserList == null ? "" : nonGalaxyUserList; }
    public String getUserGroupList() { return userGroupList == null ? "" : userGroupList; }
    public String getUserList() { return userList == null ? "" : userList; }
    public String getXmlEntityList() { return xmlEntityList == null ? "" : xmlEntityList; }
}
