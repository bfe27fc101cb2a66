package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.AppId: only the members the console calls. */
public class AppId {
    private Integer apptypeId;
    private Integer clientId;
    private Integer instanceId;
    public AppId() { }
    public AppId setApptypeId(Integer apptypeId) { this.apptypeId = apptypeId; return this; }
    public AppId setClientId(Integer clientId) { this.clientId = clientId; return this; }
    public AppId setInstanceId(Integer instanceId) { this.instanceId = instanceId; return this; }
}
