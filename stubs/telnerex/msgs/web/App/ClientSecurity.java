package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ClientSecurity: only the members the console calls. */
public class ClientSecurity {
    private Boolean enableDataSecurity;
    public ClientSecurity() { }
    public Boolean getEnableDataSecurity() { return enableDataSecurity != null && enableDataSecurity; }
}
