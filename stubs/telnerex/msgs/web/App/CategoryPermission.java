package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CategoryPermission: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.GenericEntity;
public class CategoryPermission {
    private List<GenericEntity> categoriesPermissionList;
    private ListOperationType categoriesPermissionOperationType;
    public CategoryPermission() { }
    public List<GenericEntity> getCategoriesPermissionList() { if (categoriesPermissionList == null) { categoriesPermissionList = new ArrayList<>(); } return categoriesPermissionList; }
    public CategoryPermission setCategoriesPermissionList(List<GenericEntity> categoriesPermissionList) { this.categoriesPermissionList = categoriesPermissionList; return this; }
    public CategoryPermission setCategoriesPermissionOperationType(ListOperationType categoriesPermissionOperationType) { this.categoriesPermissionOperationType = categoriesPermissionOperationType; return this; }
}
