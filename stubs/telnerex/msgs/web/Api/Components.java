package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.Components: only the members the console calls. */
public class Components {
    private String name;
    private String value;
    public Components() { }
    public String getName() { return name == null ? "" : name; }
    public Components setName(String name) { this.name = name; return this; }
    public String getValue() { return value == null ? "" : value; }
    public Components setValue(String value) { this.value = value; return this; }
}
