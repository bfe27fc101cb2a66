package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UpdatePlanInheritanceRules: only the members the console calls. */
public class UpdatePlanInheritanceRules {
    public UpdatePlanInheritanceRules() { }
}
