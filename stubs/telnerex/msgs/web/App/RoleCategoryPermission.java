package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.RoleCategoryPermission: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.GenericEntity;
public class RoleCategoryPermission {
    private List<GenericEntity> categoriesPermissionList;
    private ListOperationType categoriesPermissionOperationType;
    public RoleCategoryPermission() { }
    public List<GenericEntity> getCategoriesPermissionList() { if (categoriesPermissionList == null) { categoriesPermissionList = new ArrayList<>(); } return categoriesPermissionList; }
    public RoleCategoryPermission setCategoriesPermissionList(List<GenericEntity> categoriesPermissionList) { this.categoriesPermissionList = categoriesPermissionList; return this; }
    public RoleCategoryPermission setCategoriesPermissionOperationType(ListOperationType categoriesPermissionOperationType) { this.categoriesPermissionOperationType = categoriesPermissionOperationType; return this; }
}
