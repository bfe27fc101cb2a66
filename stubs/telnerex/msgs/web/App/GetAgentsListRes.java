package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetAgentsListRes: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.IDAEntity;
public class GetAgentsListRes {
    private List<IDAEntity> agents;
    public GetAgentsListRes() { }
}
