package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ClientGroup: only the members the console calls. */
public class ClientGroup {
    private Integer clientGroupId;
    private String clientGroupName;
    private String newName;
    public ClientGroup() { }
    public Integer getClientGroupId() { return clientGroupId == null ? 0 : clientGroupId; }
    public ClientGroup setClientGroupId(Integer clientGroupId) { this.clientGroupId = clientGroupId; return this; }
    public ClientGroup setClientGroupName(String clientGroupName) { this.clientGroupName = clientGroupName; return this; }
    public ClientGroup setNewName(String newName) { this.newName = newName; return this; }
}
