package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.ClientForVApp: only the members the console calls. */
public class ClientForVApp {
    private Integer clientId;
    private String clientName;
    private String displayName;
    public ClientForVApp() { }
}
