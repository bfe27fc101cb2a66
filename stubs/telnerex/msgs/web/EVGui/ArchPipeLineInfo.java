package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.ArchPipeLineInfo: only the members the console calls. */
public class ArchPipeLineInfo {
    private IdName client1;
    private IdName client2;
    private Integer destGroupId;
    private Integer isActive;
    private Integer srcGroupId;
    public ArchPipeLineInfo() { }
    public IdName getClient1() { if (client1 == null) { client1 = new IdName(); } return client1; }
    public ArchPipeLineInfo setClient1(IdName client1) { this.client1 = client1; return this; }
    public IdName getClient2() { if (client2 == null) { client2 = new IdName(); } return client2; }
    public ArchPipeLineInfo setClient2(IdName client2) { this.client2 = client2; return this; }
    public Integer getDestGroupId() { return destGroupId == null ? 0 : destGroupId; }
    public Integer getIsActive() { return isActive == null ? 0 : isActive; }
    public Integer getSrcGroupId() { return srcGroupId == null ? 0 : srcGroupId; }
}
