package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.AgentTypeEntity: only the members the console calls. */
public class AgentTypeEntity {
    private Integer appTypeId;
    public AgentTypeEntity() { }
    public Integer getAppTypeId() { return appTypeId == null ? 0 : appTypeId; }
    public AgentTypeEntity setAppTypeId(Integer appTypeId) { this.appTypeId = appTypeId; return this; }
}
