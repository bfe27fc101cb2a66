package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.EntityInfo: only the members the console calls. */
public class EntityInfo {
    private Integer clientId;
    private Integer instanceId;
    public EntityInfo() { }
    public Integer getClientId() { return clientId == null ? 0 : clientId; }
    public Integer getInstanceId() { return instanceId == null ? 0 : instanceId; }
}
