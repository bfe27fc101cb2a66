package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SyncExternalGroupFromADRequest: only the members the console calls. */
import telnerex.msgs.web.CvEntities.ExternalGroupEntity;
public class SyncExternalGroupFromADRequest {
    private ExternalGroupEntity externalGroupInfo;
    public SyncExternalGroupFromADRequest() { }
    public SyncExternalGroupFromADRequest setExternalGroupInfo(ExternalGroupEntity externalGroupInfo) { this.externalGroupInfo = externalGroupInfo; return this; }
}
