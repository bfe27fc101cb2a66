package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.ClientEntity: only the members the console calls. */
public class ClientEntity {
    private EntityType _type_;
    private String clientGUID;
    private Integer clientId;
    private String clientName;
    private String displayName;
    private CommCellType type;
    public ClientEntity() { }
    public ClientEntity set_type_(EntityType _type_) { this._type_ = _type_; return this; }
    public String getClientGUID() { return clientGUID == null ? "" : clientGUID; }
    public Integer getClientId() { return clientId == null ? 0 : clientId; }
    public ClientEntity setClientId(Integer clientId) { this.clientId = clientId; return this; }
    public String getClientName() { return clientName == null ? "" : clientName; }
    public ClientEntity setClientName(String clientName) { this.clientName = clientName; return this; }
    public String getDisplayName() { return displayName == null ? "" : displayName; }
    public ClientEntity setType(CommCellType type) { this.type = type; return this; }
}
