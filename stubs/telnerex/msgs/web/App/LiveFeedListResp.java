package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.LiveFeedListResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class LiveFeedListResp {
    private List<AlertLiveFeed> feedsList;
    public LiveFeedListResp() { }
    public List<AlertLiveFeed> getFeedsList() { if (feedsList == null) { feedsList = new ArrayList<>(); } return feedsList; }
}
