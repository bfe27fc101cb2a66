package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.EntityListForAlertRule: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.GenericEntity;
public class EntityListForAlertRule {
    private List<GenericEntity> associations;
    private ErrorResp errorResp;
    public EntityListForAlertRule() { }
    public List<GenericEntity> getAssociations() { if (associations == null) { associations = new ArrayList<>(); } return associations; }
    public ErrorResp getErrorResp() { if (errorResp == null) { errorResp = new ErrorResp(); } return errorResp; }
}
