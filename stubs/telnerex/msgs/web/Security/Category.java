package telnerex.msgs.web.Security;
/* Stand-in for the backend message class Security.Category: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.CategoryEntity;
import telnerex.msgs.web.CvEntities.PermissionEntity;
public class Category {
    private List<Category> categoriesList;
    private CategoryEntity category;
    private List<PermissionEntity> permissionsList;
    public Category() { }
    public List<Category> getCategoriesList() { if (categoriesList == null) { categoriesList = new ArrayList<>(); } return categoriesList; }
    public CategoryEntity getCategory() { if (category == null) { category = new CategoryEntity(); } return category; }
    public CategoryEntity getCategory(boolean create) { if (create && category == null) { category = new CategoryEntity(); } return category; }
    public List<PermissionEntity> getPermissionsList() { if (permissionsList == null) { permissionsList = new ArrayList<>(); } return permissionsList; }
}
