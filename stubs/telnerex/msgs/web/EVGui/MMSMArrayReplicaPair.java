package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.MMSMArrayReplicaPair: only the members the console calls. */
public class MMSMArrayReplicaPair {
    private Integer destArrayId;
    private String destArrayName;
    private Integer srcArrayId;
    private String srcArrayName;
    public MMSMArrayReplicaPair() { }
}
