package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DefaultBackupset: only the members the console calls. */
public class DefaultBackupset {
    private PlanEntity planEntity;
    public DefaultBackupset() { }
    public PlanEntity getPlanEntity() { if (planEntity == null) { planEntity = new PlanEntity(); } return planEntity; }
}
