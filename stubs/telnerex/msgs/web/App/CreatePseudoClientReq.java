package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CreatePseudoClientReq: only the members the console calls. */
public class CreatePseudoClientReq {
    private Entity entity;
    public CreatePseudoClientReq() { }
    public Entity getEntity() { if (entity == null) { entity = new Entity(); } return entity; }
}
