package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DistributedAppsRestoreOptions: only the members the console calls. */
public class DistributedAppsRestoreOptions {
    public DistributedAppsRestoreOptions() { }
}
