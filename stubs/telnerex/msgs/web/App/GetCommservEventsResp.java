package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetCommservEventsResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetCommservEventsResp {
    private List<CommservEvent> commservEvents;
    private Integer errorCode;
    private String errorMessage;
    public GetCommservEventsResp() { }
    public List<CommservEvent> getCommservEvents() { if (commservEvents == null) { commservEvents = new ArrayList<>(); } return commservEvents; }
    public Integer getErrorCode() { return errorCode == null ? 0 : errorCode; }
    public Integer getErrorCode(boolean create) { return create ? getErrorCode() : errorCode; }
    public String getErrorMessage() { return errorMessage == null ? "" : errorMessage; }
}
