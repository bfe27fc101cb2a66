package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.CloudAppsRestoreOptions: only the members the console calls. */
import telnerex.msgs.web.App.CloudAppsInstanceType;
public class CloudAppsRestoreOptions {
    private CloudAppsInstanceType instanceType;
    public CloudAppsRestoreOptions() { }
    public CloudAppsInstanceType getInstanceType() { return instanceType; }
}
