package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.DBDataMaskingOptions: only the members the console calls. */
public class DBDataMaskingOptions {
    private Integer policyId;
    private String policyName;
    public DBDataMaskingOptions() { }
}
