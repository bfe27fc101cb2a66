package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.PlanTemplateSpecialization: only the members the console calls. */
import java.util.List;
public class PlanTemplateSpecialization {
    private String name;
    private List<PlanTemplateParameter> parameters;
    private PlanSubtype subtype;
    private PlanType type;
    public PlanTemplateSpecialization() { }
    public PlanTemplateSpecialization setName(String name) { this.name = name; return this; }
    public PlanTemplateSpecialization setParameters(List<PlanTemplateParameter> parameters) { this.parameters = parameters; return this; }
    public PlanTemplateSpecialization setSubtype(PlanSubtype subtype) { this.subtype = subtype; return this; }
    public PlanTemplateSpecialization setType(PlanType type) { this.type = type; return this; }
}
