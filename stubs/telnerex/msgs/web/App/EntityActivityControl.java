package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.EntityActivityControl: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class EntityActivityControl {
    private List<ActivityControlOptions> activityControlOptions;
    public EntityActivityControl() { }
    public List<ActivityControlOptions> getActivityControlOptions() { if (activityControlOptions == null) { activityControlOptions = new ArrayList<>(); } return activityControlOptions; }
}
