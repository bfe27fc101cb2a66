package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.ClientGroupEntity: only the members the console calls. */
public class ClientGroupEntity {
    private Integer clientGroupId;
    public ClientGroupEntity() { }
    public ClientGroupEntity setClientGroupId(Integer clientGroupId) { this.clientGroupId = clientGroupId; return this; }
}
