package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.PlanTemplateParameter: only the members the console calls. */
public class PlanTemplateParameter {
    private Long entityId;
    private PlanEntities planEntity;
    public PlanTemplateParameter() { }
    public PlanTemplateParameter setEntityId(Long entityId) { this.entityId = entityId; return this; }
    public PlanTemplateParameter setPlanEntity(PlanEntities planEntity) { this.planEntity = planEntity; return this; }
}
