package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DeactivateOptions: only the members the console calls. */
public class DeactivateOptions {
    public DeactivateOptions() { }
}
