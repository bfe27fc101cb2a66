package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.EntityProperties: only the members the console calls. */
public class EntityProperties {
    private Boolean definesEntity;
    private PlanEntityOverride overrideEntity;
    public EntityProperties() { }
    public Boolean getDefinesEntity() { return definesEntity != null && definesEntity; }
    public EntityProperties setDefinesEntity(Boolean definesEntity) { this.definesEntity = definesEntity; return this; }
    public EntityProperties setOverrideEntity(PlanEntityOverride overrideEntity) { this.overrideEntity = overrideEntity; return this; }
}
