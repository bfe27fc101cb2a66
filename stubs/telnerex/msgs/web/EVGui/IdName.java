package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.IdName: only the members the console calls. */
public class IdName {
    private Integer id;
    private String name;
    public IdName() { }
    public Integer getId() { return id == null ? 0 : id; }
    public IdName setId(Integer id) { this.id = id; return this; }
    public String getName() { return name == null ? "" : name; }
    public IdName setName(String name) { this.name = name; return this; }
}
