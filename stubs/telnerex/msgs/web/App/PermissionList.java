package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.PermissionList: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.PermissionEntity;
public class PermissionList {
    private List<PermissionEntity> permissions;
    public PermissionList() { }
    public List<PermissionEntity> getPermissions() { if (permissions == null) { permissions = new ArrayList<>(); } return permissions; }
}
