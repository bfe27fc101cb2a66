package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DeactivateOptions: only the members the console calls. */
public class DeactivateOptions {
    private Boolean disableBackup;
    private Boolean disableLogin;
    private Boolean disableRestore;
    public DeactivateOptions() { }
}
