package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.IdaActivityControl: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class IdaActivityControl {
    private List<ActivityControlOptions> activityControlOptions;
    public IdaActivityControl() { }
    public List<ActivityControlOptions> getActivityControlOptions() { if (activityControlOptions == null) { activityControlOptions = new ArrayList<>(); } return activityControlOptions; }
}
