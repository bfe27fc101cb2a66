package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.MountMa: only the members the console calls. */
public class MountMa {
    private Integer clientId;
    private String clientName;
    public MountMa() { }
    public MountMa setClientId(Integer clientId) { this.clientId = clientId; return this; }
    public MountMa setClientName(String clientName) { this.clientName = clientName; return this; }
}
