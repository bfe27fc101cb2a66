package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ArgNameValue: only the members the console calls. */
public class ArgNameValue {
    private String name;
    private String value;
    public ArgNameValue() { }
    public ArgNameValue setName(String name) { this.name = name; return this; }
    public ArgNameValue setValue(String value) { this.value = value; return this; }
}
