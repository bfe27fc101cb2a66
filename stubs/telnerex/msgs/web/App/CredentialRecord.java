package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CredentialRecord: only the members the console calls. */
import telnerex.msgs.web.CvEntities.EntityType;
public class CredentialRecord {
    private EntityType _type_;
    private Integer credentialId;
    private String credentialName;
    private String password;
    private String userName;
    public CredentialRecord() { }
    public CredentialRecord set_type_(EntityType _type_) { this._type_ = _type_; return this; }
}
