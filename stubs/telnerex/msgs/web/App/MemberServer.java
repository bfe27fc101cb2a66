package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.MemberServer: only the members the console calls. */
public class MemberServer {
    public MemberServer() { }
}
