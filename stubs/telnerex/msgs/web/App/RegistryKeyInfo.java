package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.RegistryKeyInfo: only the members the console calls. */
public class RegistryKeyInfo {
    public RegistryKeyInfo() { }
}
