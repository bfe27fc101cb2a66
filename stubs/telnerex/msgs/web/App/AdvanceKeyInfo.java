package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.AdvanceKeyInfo: only the members the console calls. */
public class AdvanceKeyInfo {
    private String keyName;
    private String value;
    public AdvanceKeyInfo() { }
    public String getKeyName() { return keyName == null ? "" : keyName; }
    public String getValue() { return value == null ? "" : value; }
}
