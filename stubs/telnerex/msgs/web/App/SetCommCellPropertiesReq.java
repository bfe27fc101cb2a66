package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SetCommCellPropertiesReq: only the members the console calls. */
public class SetCommCellPropertiesReq {
    private CommCellProps commCellInfo;
    public SetCommCellPropertiesReq() { }
    public CommCellProps getCommCellInfo() { if (commCellInfo == null) { commCellInfo = new CommCellProps(); } return commCellInfo; }
    public SetCommCellPropertiesReq setCommCellInfo(CommCellProps commCellInfo) { this.commCellInfo = commCellInfo; return this; }
}
