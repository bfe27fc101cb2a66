package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetAgentsListReq: only the members the console calls. */
public class GetAgentsListReq {
    public GetAgentsListReq() { }
}
