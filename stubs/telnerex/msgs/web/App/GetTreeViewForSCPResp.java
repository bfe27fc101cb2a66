package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetTreeViewForSCPResp: only the members the console calls. */
public class GetTreeViewForSCPResp {
    private Error error;
    public GetTreeViewForSCPResp() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
}
