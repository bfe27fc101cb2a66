package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.BigDataAppInstanceDetailsResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class BigDataAppInstanceDetailsResponse {
    private List<BigDataAppsInstanceDetails> instanceList;
    public BigDataAppInstanceDetailsResponse() { }
    public List<BigDataAppsInstanceDetails> getInstanceList() { if (instanceList == null) { instanceList = new ArrayList<>(); } return instanceList; }
}
