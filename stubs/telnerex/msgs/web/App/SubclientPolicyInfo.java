package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SubclientPolicyInfo: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.SubclientPolicyEntity;
public class SubclientPolicyInfo {
    private List<GenericEntity> associations;
    private ListOperationType associationsOperationType;
    private Boolean dissociateBackupsets;
    private SCPIdaType idaType;
    private SubclientPolicyEntity subclientPolicyEntity;
    public SubclientPolicyInfo() { }
    public SubclientPolicyInfo setAssociations(List<GenericEntity> associations) { this.associations = associations; return this; }
    public SubclientPolicyInfo setAssociationsOperationType(ListOperationType associationsOperationType) { this.associationsOperationType = associationsOperationType; return this; }
    public SubclientPolicyInfo setDissociateBackupsets(Boolean dissociateBackupsets) { this.dissociateBackupsets = dissociateBackupsets; return this; }
    public SubclientPolicyInfo setIdaType(SCPIdaType idaType) { this.idaType = idaType; return this; }
    public SubclientPolicyInfo setSubclientPolicyEntity(SubclientPolicyEntity subclientPolicyEntity) { this.subclientPolicyEntity = subclientPolicyEntity; return this; }
}
