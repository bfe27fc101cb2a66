package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.DDBEnginesResp: only the members the console calls. */
import java.util.List;
public class DDBEnginesResp {
    private List<DDBEngine> engines;
    public DDBEnginesResp() { }
}
