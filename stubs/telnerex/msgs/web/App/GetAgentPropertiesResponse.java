package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetAgentPropertiesResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetAgentPropertiesResponse {
    private List<IDAInfo> agentProperties;
    private List<GenericEntityResponse> errors;
    private String metaInfo;
    public GetAgentPropertiesResponse() { }
    public List<IDAInfo> getAgentProperties() { if (agentProperties == null) { agentProperties = new ArrayList<>(); } return agentProperties; }
    public List<IDAInfo> getAgentProperties(boolean create) { if (create && agentProperties == null) { agentProperties = new ArrayList<>(); } return agentProperties; }
    public List<GenericEntityResponse> getErrors() { if (errors == null) { errors = new ArrayList<>(); } return errors; }
    public String getMetaInfo() { return metaInfo == null ? "" : metaInfo; }
}
