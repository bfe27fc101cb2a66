package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.SetVMBlockLevelReplicationReq: only the members the console calls. */
import telnerex.msgs.web.App.SubClientInfo;
public class SetVMBlockLevelReplicationReq {
    private String blockLevelReplicationTaskXML;
    private SetReplicationOPType opType;
    private SubClientInfo subClientProperties;
    private Integer subclientId;
    public SetVMBlockLevelReplicationReq() { }
    public SetVMBlockLevelReplicationReq setBlockLevelReplicationTaskXML(String blockLevelReplicationTaskXML) { this.blockLevelReplicationTaskXML = blockLevelReplicationTaskXML; return this; }
    public SetVMBlockLevelReplicationReq setOpType(SetReplicationOPType opType) { this.opType = opType; return this; }
    public SetVMBlockLevelReplicationReq setSubClientProperties(SubClientInfo subClientProperties) { this.subClientProperties = subClientProperties; return this; }
    public SetVMBlockLevelReplicationReq setSubclientId(Integer subclientId) { this.subclientId = subclientId; return this; }
}
