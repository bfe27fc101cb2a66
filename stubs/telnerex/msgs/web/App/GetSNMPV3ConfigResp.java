package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetSNMPV3ConfigResp: only the members the console calls. */
public class GetSNMPV3ConfigResp {
    public GetSNMPV3ConfigResp() { }
}
