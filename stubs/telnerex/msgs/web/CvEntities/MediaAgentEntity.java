package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.MediaAgentEntity: only the members the console calls. */
public class MediaAgentEntity {
    private EntityType _type_;
    private Integer mediaAgentId;
    private String mediaAgentName;
    public MediaAgentEntity() { }
    public MediaAgentEntity set_type_(EntityType _type_) { this._type_ = _type_; return this; }
    public Integer getMediaAgentId(boolean create) { return create && mediaAgentId == null ? Integer.valueOf(0) : mediaAgentId; }
    public MediaAgentEntity setMediaAgentId(Integer mediaAgentId) { this.mediaAgentId = mediaAgentId; return this; }
    public MediaAgentEntity setMediaAgentName(String mediaAgentName) { this.mediaAgentName = mediaAgentName; return this; }
}
