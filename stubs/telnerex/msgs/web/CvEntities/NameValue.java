package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.NameValue: only the members the console calls. */
public class NameValue {
    private String name;
    private String value;
    public NameValue() { }
    public String getName() { return name == null ? "" : name; }
    public NameValue setName(String name) { this.name = name; return this; }
    public String getValue() { return value == null ? "" : value; }
    public NameValue setValue(String value) { this.value = value; return this; }
}
