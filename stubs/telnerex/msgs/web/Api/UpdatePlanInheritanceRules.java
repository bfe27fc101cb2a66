package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UpdatePlanInheritanceRules: only the members the console calls. */
import java.util.List;
public class UpdatePlanInheritanceRules {
    private List<PlanEntities> enforcedEntities;
    private Boolean isSealed;
    private List<PlanEntities> privateEntities;
    public UpdatePlanInheritanceRules() { }
}
