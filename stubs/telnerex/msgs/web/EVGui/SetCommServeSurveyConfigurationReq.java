package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.SetCommServeSurveyConfigurationReq: only the members the console calls. */
public class SetCommServeSurveyConfigurationReq {
    private CommCellSurveyConfiguration config;
    private Boolean isPrivateCloud;
    public SetCommServeSurveyConfigurationReq() { }
    public SetCommServeSurveyConfigurationReq setConfig(CommCellSurveyConfiguration config) { this.config = config; return this; }
    public SetCommServeSurveyConfigurationReq setIsPrivateCloud(Boolean isPrivateCloud) { this.isPrivateCloud = isPrivateCloud; return this; }
}
