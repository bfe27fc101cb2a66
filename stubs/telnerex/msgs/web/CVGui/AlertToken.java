package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AlertToken: only the members the console calls. */
public class AlertToken {
    private String description;
    private String name;
    public AlertToken() { }
}
