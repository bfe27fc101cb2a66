package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SecurityAssociationForEntity: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.GenericEntity;
public class SecurityAssociationForEntity {
    private Properties properties;
    private List<GenericEntity> userOrGroup;
    public SecurityAssociationForEntity() { }
    public Properties getProperties() { if (properties == null) { properties = new Properties(); } return properties; }
    public List<GenericEntity> getUserOrGroup() { if (userOrGroup == null) { userOrGroup = new ArrayList<>(); } return userOrGroup; }
}
