package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.MemberServer: only the members the console calls. */
import telnerex.msgs.web.CvEntities.ClientEntity;
public class MemberServer {
    private ClientEntity client;
    public MemberServer() { }
}
