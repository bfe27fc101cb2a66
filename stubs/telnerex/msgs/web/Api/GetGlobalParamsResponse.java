package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetGlobalParamsResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.NameValue;
public class GetGlobalParamsResponse {
    private List<NameValue> globalParamsResultList;
    public GetGlobalParamsResponse() { }
    public List<NameValue> getGlobalParamsResultList() { if (globalParamsResultList == null) { globalParamsResultList = new ArrayList<>(); } return globalParamsResultList; }
}
