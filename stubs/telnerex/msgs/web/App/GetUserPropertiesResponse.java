package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetUserPropertiesResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetUserPropertiesResponse {
    private String metaInfo;
    private Integer totalRecordsWithoutPaging;
    private List<UserInfo> users;
    public GetUserPropertiesResponse() { }
    public String getMetaInfo() { return metaInfo == null ? "" : metaInfo; }
    public Integer getTotalRecordsWithoutPaging() { return totalRecordsWithoutPaging == null ? 0 : totalRecordsWithoutPaging; }
    public List<UserInfo> getUsers() { if (users == null) { users = new ArrayList<>(); } return users; }
}
