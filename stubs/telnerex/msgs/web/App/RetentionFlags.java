package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.RetentionFlags: only the members the console calls. */
public class RetentionFlags {
    private FlagEnum enableDataAging;
    private FlagEnum jobBasedRetention;
    public RetentionFlags() { }
    public RetentionFlags setEnableDataAging(FlagEnum enableDataAging) { this.enableDataAging = enableDataAging; return this; }
    public RetentionFlags setJobBasedRetention(FlagEnum jobBasedRetention) { this.jobBasedRetention = jobBasedRetention; return this; }
}
