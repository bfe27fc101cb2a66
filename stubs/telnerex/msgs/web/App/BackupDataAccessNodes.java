package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.BackupDataAccessNodes: only the members the console calls. */
import telnerex.msgs.web.CvEntities.EntityType;
public class BackupDataAccessNodes {
    private EntityType _type_;
    private String clientGroupName;
    private String clientName;
    public BackupDataAccessNodes() { }
    public BackupDataAccessNodes set_type_(EntityType _type_) { this._type_ = _type_; return this; }
    public String getClientGroupName() { return clientGroupName == null ? "" : clientGroupName; }
    public String getClientName() { return clientName == null ? "" : clientName; }
}
