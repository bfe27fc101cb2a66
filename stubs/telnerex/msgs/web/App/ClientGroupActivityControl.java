package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ClientGroupActivityControl: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class ClientGroupActivityControl {
    private List<ActivityControlOptions> activityControlOptions;
    public ClientGroupActivityControl() { }
    public List<ActivityControlOptions> getActivityControlOptions() { if (activityControlOptions == null) { activityControlOptions = new ArrayList<>(); } return activityControlOptions; }
}
