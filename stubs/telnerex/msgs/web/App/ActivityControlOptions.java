package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ActivityControlOptions: only the members the console calls. */
import telnerex.msgs.web.CvEntities.CVDate;
public class ActivityControlOptions {
    private EntityActivityType activityType;
    private CVDate dateTime;
    private Boolean enableActivityType;
    private Boolean enableAfterADelay;
    public ActivityControlOptions() { }
    public ActivityControlOptions setActivityType(EntityActivityType activityType) { this.activityType = activityType; return this; }
    public ActivityControlOptions setDateTime(CVDate dateTime) { this.dateTime = dateTime; return this; }
    public ActivityControlOptions setEnableActivityType(Boolean enableActivityType) { this.enableActivityType = enableActivityType; return this; }
    public ActivityControlOptions setEnableAfterADelay(Boolean enableAfterADelay) { this.enableAfterADelay = enableAfterADelay; return this; }
}
