package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.MachineBrowseMountPathInfo: only the members the console calls. */
public class MachineBrowseMountPathInfo {
    private Long freeSpace;
    private String mountPath;
    private Long totalSpace;
    public MachineBrowseMountPathInfo() { }
}
