package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.CommCellEntity: only the members the console calls. */
public class CommCellEntity {
    private EntityType _type_;
    private Integer commCellId;
    private String commCellName;
    private String csGUID;
    public CommCellEntity() { }
    public CommCellEntity set_type_(EntityType _type_) { this._type_ = _type_; return this; }
    public CommCellEntity setCommCellId(Integer commCellId) { this.commCellId = commCellId; return this; }
    public CommCellEntity setCommCellName(String commCellName) { this.commCellName = commCellName; return this; }
    public CommCellEntity setCsGUID(String csGUID) { this.csGUID = csGUID; return this; }
}
