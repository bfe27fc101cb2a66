package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetClientPropertiesResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetClientPropertiesResponse {
    private List<ClientInfo> clientProperties;
    private List<GenericEntityResponse> errors;
    private Integer filterQueryCount;
    private String metaInfo;
    public GetClientPropertiesResponse() { }
    public List<ClientInfo> getClientProperties() { if (clientProperties == null) { clientProperties = new ArrayList<>(); } return clientProperties; }
    public List<GenericEntityResponse> getErrors() { if (errors == null) { errors = new ArrayList<>(); } return errors; }
    public Integer getFilterQueryCount() { return filterQueryCount == null ? 0 : filterQueryCount; }
    public String getMetaInfo() { return metaInfo == null ? "" : metaInfo; }
}
