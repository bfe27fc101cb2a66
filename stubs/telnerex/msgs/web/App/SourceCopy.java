package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SourceCopy: only the members the console calls. */
public class SourceCopy {
    private String copyName;
    public SourceCopy() { }
    public String getCopyName() { return copyName == null ? "" : copyName; }
}
