package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.AppMetaData: only the members the console calls. */
public class AppMetaData {
    private String name;
    private Integer type;
    private String value;
    public AppMetaData() { }
    public AppMetaData setName(String name) { this.name = name; return this; }
    public AppMetaData setType(Integer type) { this.type = type; return this; }
    public AppMetaData setValue(String value) { this.value = value; return this; }
}
