package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.InstanceActivityControl: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class InstanceActivityControl {
    private List<ActivityControlOptions> activityControlOptions;
    public InstanceActivityControl() { }
    public List<ActivityControlOptions> getActivityControlOptions() { if (activityControlOptions == null) { activityControlOptions = new ArrayList<>(); } return activityControlOptions; }
}
