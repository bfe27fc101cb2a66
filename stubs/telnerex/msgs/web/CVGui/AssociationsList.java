package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AssociationsList: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.GenericEntity;
public class AssociationsList {
    private List<GenericEntity> associations;
    private ListOperationType associationsOperationType;
    public AssociationsList() { }
    public List<GenericEntity> getAssociations() { if (associations == null) { associations = new ArrayList<>(); } return associations; }
    public AssociationsList setAssociationsOperationType(ListOperationType associationsOperationType) { this.associationsOperationType = associationsOperationType; return this; }
}
