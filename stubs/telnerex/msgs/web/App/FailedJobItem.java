package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.FailedJobItem: only the members the console calls. */
public class FailedJobItem {
    private String failureReason;
    private String path;
    public FailedJobItem() { }
}
