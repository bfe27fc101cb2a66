package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.CommCellSurveyConfiguration: only the members the console calls. */
public class CommCellSurveyConfiguration {
    private String serverUrl;
    private Boolean uploadEnabled;
    private Integer uploadFrequencyInDays;
    public CommCellSurveyConfiguration() { }
}
