package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetUserPreferenceResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetUserPreferenceResponse {
    private List<ConsoleSetting> consoleSettings;
    private NameValueMap nameValueMap;
    public GetUserPreferenceResponse() { }
    public List<ConsoleSetting> getConsoleSettings() { if (consoleSettings == null) { consoleSettings = new ArrayList<>(); } return consoleSettings; }
    public NameValueMap getNameValueMap() { if (nameValueMap == null) { nameValueMap = new NameValueMap(); } return nameValueMap; }
}
