package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CloudServiceDetailsList: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class CloudServiceDetailsList {
    private List<CloudServiceDetails> cloudServices;
    public CloudServiceDetailsList() { }
    public List<CloudServiceDetails> getCloudServices() { if (cloudServices == null) { cloudServices = new ArrayList<>(); } return cloudServices; }
}
