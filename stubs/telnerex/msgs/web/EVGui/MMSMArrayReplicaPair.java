package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.MMSMArrayReplicaPair: only the members the console calls. */
public class MMSMArrayReplicaPair {
    public MMSMArrayReplicaPair() { }
}
