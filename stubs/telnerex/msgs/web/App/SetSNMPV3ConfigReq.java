package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SetSNMPV3ConfigReq: only the members the console calls. */
public class SetSNMPV3ConfigReq {
    public SetSNMPV3ConfigReq() { }
}
