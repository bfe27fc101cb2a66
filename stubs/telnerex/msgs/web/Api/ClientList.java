package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.ClientList: only the members the console calls. */
import telnerex.msgs.web.CvEntities.EntityType;
public class ClientList {
    private EntityType _type_;
    public ClientList() { }
    public ClientList set_type_(EntityType _type_) { this._type_ = _type_; return this; }
}
