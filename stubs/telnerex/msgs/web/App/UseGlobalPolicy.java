package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UseGlobalPolicy: only the members the console calls. */
public class UseGlobalPolicy {
    private Integer storagePolicyId;
    private String storagePolicyName;
    public UseGlobalPolicy() { }
    public UseGlobalPolicy setStoragePolicyId(Integer storagePolicyId) { this.storagePolicyId = storagePolicyId; return this; }
    public UseGlobalPolicy setStoragePolicyName(String storagePolicyName) { this.storagePolicyName = storagePolicyName; return this; }
}
