package telnerex.msgs.web.WebReport;
/* Stand-in for the backend message class WebReport.EntitySLAProperty: only the members the console calls. */
import telnerex.msgs.web.CvEntities.GenericEntity;
public class EntitySLAProperty {
    private GenericEntity entity;
    private Boolean excludeFromSLA;
    private Integer slaDays;
    public EntitySLAProperty() { }
    public GenericEntity getEntity() { if (entity == null) { entity = new GenericEntity(); } return entity; }
    public EntitySLAProperty setEntity(GenericEntity entity) { this.entity = entity; return this; }
}
