package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetUserGroupPropertiesResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetUserGroupPropertiesResponse {
    private String metaInfo;
    private List<GroupInfo> userGroups;
    public GetUserGroupPropertiesResponse() { }
    public String getMetaInfo() { return metaInfo == null ? "" : metaInfo; }
    public List<GroupInfo> getUserGroups() { if (userGroups == null) { userGroups = new ArrayList<>(); } return userGroups; }
}
