package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetAdditionalSettingsResponse: only the members the console calls. */
import java.util.List;
public class GetAdditionalSettingsResponse {
    private List<AdditionalSetting> additionalSettings;
    public GetAdditionalSettingsResponse() { }
}
