package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ProxyClient: only the members the console calls. */
import telnerex.msgs.web.CvEntities.EntityType;
public class ProxyClient {
    private EntityType _type_;
    public ProxyClient() { }
    public ProxyClient set_type_(EntityType _type_) { this._type_ = _type_; return this; }
}
