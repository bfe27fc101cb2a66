package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetCommcellTypeInMultiCommcellResp: only the members the console calls. */
public class GetCommcellTypeInMultiCommcellResp {
    private Integer commcellType;
    public GetCommcellTypeInMultiCommcellResp() { }
}
