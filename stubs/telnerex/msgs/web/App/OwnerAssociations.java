package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.OwnerAssociations: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.GenericEntity;
public class OwnerAssociations {
    private CategoryPermission categoryPermission;
    private List<GenericEntity> owners;
    private ListOperationType ownersOperationType;
    public OwnerAssociations() { }
    public CategoryPermission getCategoryPermission() { if (categoryPermission == null) { categoryPermission = new CategoryPermission(); } return categoryPermission; }
    public OwnerAssociations setOwners(List<GenericEntity> owners) { this.owners = owners; return this; }
    public OwnerAssociations setOwnersOperationType(ListOperationType ownersOperationType) { this.ownersOperationType = ownersOperationType; return this; }
}
