package telnerex.msgs.web.Security;
/* Stand-in for the backend message class Security.GetAllCategoriesListResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetAllCategoriesListResponse {
    private List<Category> categoriesList;
    public GetAllCategoriesListResponse() { }
    public List<Category> getCategoriesList() { if (categoriesList == null) { categoriesList = new ArrayList<>(); } return categoriesList; }
}
