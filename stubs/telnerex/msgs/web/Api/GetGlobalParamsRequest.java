package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetGlobalParamsRequest: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetGlobalParamsRequest {
    private List<String> globalParamsRequestList;
    public GetGlobalParamsRequest() { }
    public List<String> getGlobalParamsRequestList() { if (globalParamsRequestList == null) { globalParamsRequestList = new ArrayList<>(); } return globalParamsRequestList; }
    public GetGlobalParamsRequest setGlobalParamsRequestList(List<String> globalParamsRequestList) { this.globalParamsRequestList = globalParamsRequestList; return this; }
}
