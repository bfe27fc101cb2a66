package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.DBPointSolutionInfo: only the members the console calls. */
public class DBPointSolutionInfo {
    private EntityInfo entityInfo;
    public DBPointSolutionInfo() { }
    public EntityInfo getEntityInfo() { if (entityInfo == null) { entityInfo = new EntityInfo(); } return entityInfo; }
}
