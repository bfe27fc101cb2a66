package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ServerGroup: only the members the console calls. */
public class ServerGroup {
    private Integer id;
    private String name;
    public ServerGroup() { }
    public Integer getId() { return id == null ? 0 : id; }
    public String getName() { return name == null ? "" : name; }
}
