package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.PlanEntity: only the members the console calls. */
public class PlanEntity {
    private Integer planId;
    public PlanEntity() { }
    public Integer getPlanId() { return planId == null ? 0 : planId; }
}
