package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.RegistryKeyInfo: only the members the console calls. */
public class RegistryKeyInfo {
    private String keyName;
    private String relativePath;
    private String type;
    private String value;
    public RegistryKeyInfo() { }
}
