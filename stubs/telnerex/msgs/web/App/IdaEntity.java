package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.IdaEntity: only the members the console calls. */
import telnerex.msgs.web.CvEntities.EntityType;
public class IdaEntity {
    private EntityType _type_;
    private Integer clientId;
    public IdaEntity() { }
    public IdaEntity set_type_(EntityType _type_) { this._type_ = _type_; return this; }
    public IdaEntity setClientId(Integer clientId) { this.clientId = clientId; return this; }
}
