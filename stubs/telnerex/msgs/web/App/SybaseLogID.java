package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SybaseLogID: only the members the console calls. */
import java.util.List;
public class SybaseLogID {
    private List<SybaseLogChain> logChains;
    public SybaseLogID() { }
}
