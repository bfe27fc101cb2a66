package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetCommCellPropertiesResp: only the members the console calls. */
public class GetCommCellPropertiesResp {
    private CommCellProps commCellInfo;
    public GetCommCellPropertiesResp() { }
}
