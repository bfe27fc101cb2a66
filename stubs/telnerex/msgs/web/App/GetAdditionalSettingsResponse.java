package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetAdditionalSettingsResponse: only the members the console calls. */
public class GetAdditionalSettingsResponse {
    public GetAdditionalSettingsResponse() { }
}
