package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetSubClientPropertiesResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetSubClientPropertiesResponse {
    private List<GenericEntityResponse> errors;
    private String metaInfo;
    private List<SubClientInfo> subClientProperties;
    public GetSubClientPropertiesResponse() { }
    public List<GenericEntityResponse> getErrors() { if (errors == null) { errors = new ArrayList<>(); } return errors; }
    public String getMetaInfo() { return metaInfo == null ? "" : metaInfo; }
    public List<SubClientInfo> getSubClientProperties() { if (subClientProperties == null) { subClientProperties = new ArrayList<>(); } return subClientProperties; }
    public List<SubClientInfo> getSubClientProperties(boolean create) { if (create && subClientProperties == null) { subClientProperties = new ArrayList<>(); } return subClientProperties; }
}
