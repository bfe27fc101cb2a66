package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.MMSMArrayReplicaPairResp: only the members the console calls. */
public class MMSMArrayReplicaPairResp {
    public MMSMArrayReplicaPairResp() { }
}
