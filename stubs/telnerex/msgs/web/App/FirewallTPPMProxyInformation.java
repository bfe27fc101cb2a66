package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.FirewallTPPMProxyInformation: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.GenericEntity;
public class FirewallTPPMProxyInformation {
    private List<GenericEntity> adProxyList;
    public FirewallTPPMProxyInformation() { }
    public List<GenericEntity> getAdProxyList() { if (adProxyList == null) { adProxyList = new ArrayList<>(); } return adProxyList; }
}
