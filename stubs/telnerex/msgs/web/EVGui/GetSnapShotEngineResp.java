package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.GetSnapShotEngineResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetSnapShotEngineResp {
    private List<IdName> snapShotEngine;
    public GetSnapShotEngineResp() { }
    public List<IdName> getSnapShotEngine() { if (snapShotEngine == null) { snapShotEngine = new ArrayList<>(); } return snapShotEngine; }
}
