package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.DDBEngine: only the members the console calls. */
public class DDBEngine {
    private Integer copyId;
    private String copyName;
    private Integer storagePolicyId;
    private String storagePolicyName;
    public DDBEngine() { }
}
