package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetInstancePropertiesResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetInstancePropertiesResponse {
    private List<GenericEntityResponse> errors;
    private List<InstanceInformation> instanceProperties;
    private String metaInfo;
    public GetInstancePropertiesResponse() { }
    public List<GenericEntityResponse> getErrors() { if (errors == null) { errors = new ArrayList<>(); } return errors; }
    public List<InstanceInformation> getInstanceProperties() { if (instanceProperties == null) { instanceProperties = new ArrayList<>(); } return instanceProperties; }
    public List<InstanceInformation> getInstanceProperties(boolean create) { if (create && instanceProperties == null) { instanceProperties = new ArrayList<>(); } return instanceProperties; }
    public String getMetaInfo() { return metaInfo == null ? "" : metaInfo; }
}
