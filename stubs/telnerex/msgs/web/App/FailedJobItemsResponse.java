package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.FailedJobItemsResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class FailedJobItemsResponse {
    private List<FailedJobItem> failedItems;
    public FailedJobItemsResponse() { }
    public List<FailedJobItem> getFailedItems() { if (failedItems == null) { failedItems = new ArrayList<>(); } return failedItems; }
}
