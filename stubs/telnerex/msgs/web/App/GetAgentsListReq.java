package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetAgentsListReq: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.ClientEntity;
public class GetAgentsListReq {
    private List<ClientEntity> clients;
    public GetAgentsListReq() { }
}
