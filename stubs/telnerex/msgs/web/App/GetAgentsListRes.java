package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetAgentsListRes: only the members the console calls. */
public class GetAgentsListRes {
    public GetAgentsListRes() { }
}
