package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.SelectedEntities: only the members the console calls. */
import telnerex.msgs.web.CvEntities.EntityType;
public class SelectedEntities {
    private EntityType _type_;
    public SelectedEntities() { }
    public SelectedEntities set_type_(EntityType _type_) { this._type_ = _type_; return this; }
}
