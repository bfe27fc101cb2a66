package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ReconfigureInstanceRequest: only the members the console calls. */
import telnerex.msgs.web.CvEntities.InstanceEntity;
public class ReconfigureInstanceRequest {
    private InstanceEntity instance;
    public ReconfigureInstanceRequest() { }
    public ReconfigureInstanceRequest setInstance(InstanceEntity instance) { this.instance = instance; return this; }
}
