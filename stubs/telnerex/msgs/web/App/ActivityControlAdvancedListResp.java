package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ActivityControlAdvancedListResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class ActivityControlAdvancedListResp {
    private List<ActivityObject> acObjects;
    public ActivityControlAdvancedListResp() { }
    public List<ActivityObject> getAcObjects() { if (acObjects == null) { acObjects = new ArrayList<>(); } return acObjects; }
}
