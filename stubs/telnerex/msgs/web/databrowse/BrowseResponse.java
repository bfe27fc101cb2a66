/*
 * Getters store empty lists or objects when null, except getRespType, which can return null.
 */
package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.BrowseResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class BrowseResponse {
    private BrowseResult browseResult;
    private List<BrowseError> messages;
    private List<String> predictionData;
    private BrowseResponseType respType;
    private Session session;
    public BrowseResponse() { }
    public BrowseResult getBrowseResult() { if (browseResult == null) { browseResult = new BrowseResult(); } return browseResult; }
    public List<BrowseError> getMessages() { if (messages == null) { messages = new ArrayList<>(); } return messages; }
    public List<String> getPredictionData() { if (predictionData == null) { predictionData = new ArrayList<>(); } return predictionData; }
    public BrowseResponseType getRespType() { return respType; }
    public Session getSession() { if (session == null) { session = new Session(); } return session; }
}
