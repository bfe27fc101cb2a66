package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.CommCellTreeNode: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.GenericEntity;
public class CommCellTreeNode {
    private List<GenericEntity> associations;
    public CommCellTreeNode() { }
    public List<GenericEntity> getAssociations() { if (associations == null) { associations = new ArrayList<>(); } return associations; }
}
