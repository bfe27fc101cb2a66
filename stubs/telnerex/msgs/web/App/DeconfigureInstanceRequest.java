package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DeconfigureInstanceRequest: only the members the console calls. */
import telnerex.msgs.web.CvEntities.InstanceEntity;
public class DeconfigureInstanceRequest {
    private InstanceEntity instance;
    public DeconfigureInstanceRequest() { }
    public DeconfigureInstanceRequest setInstance(InstanceEntity instance) { this.instance = instance; return this; }
}
