package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SecurityAssociationForEntityList: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class SecurityAssociationForEntityList {
    private List<SecurityAssociationForEntity> associations;
    private OwnerAssociations ownerAssociations;
    private ListOperationType associationsOperationType;
    public SecurityAssociationForEntityList() { }
    public List<SecurityAssociationForEntity> getAssociations() { if (associations == null) { associations = new ArrayList<>(); } return associations; }
    public SecurityAssociationForEntityList setAssociations(List<SecurityAssociationForEntity> associations) { this.associations = associations; return this; }
    public OwnerAssociations getOwnerAssociations() { if (ownerAssociations == null) { ownerAssociations = new OwnerAssociations(); } return ownerAssociations; }
    public SecurityAssociationForEntityList setAssociationsOperationType(ListOperationType associationsOperationType) { this.associationsOperationType = associationsOperationType; return this; }
}
