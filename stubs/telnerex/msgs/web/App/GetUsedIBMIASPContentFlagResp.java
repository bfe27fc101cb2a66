package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetUsedIBMIASPContentFlagResp: only the members the console calls. */
public class GetUsedIBMIASPContentFlagResp {
    private Boolean usedIBMIASPContent;
    public GetUsedIBMIASPContentFlagResp() { }
}
