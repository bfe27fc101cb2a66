package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SCGScopeEntity: only the members the console calls. */
public class SCGScopeEntity {
    private Entity entity;
    public SCGScopeEntity() { }
    public Entity getEntity() { if (entity == null) { entity = new Entity(); } return entity; }
}
