package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.GetCommServeSurveyConfigurationResp: only the members the console calls. */
public class GetCommServeSurveyConfigurationResp {
    private CommCellSurveyConfiguration config;
    public GetCommServeSurveyConfigurationResp() { }
    public CommCellSurveyConfiguration getConfig() { if (config == null) { config = new CommCellSurveyConfiguration(); } return config; }
}
