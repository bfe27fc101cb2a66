package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.UMDSProviderOpsReq: only the members the console calls. */
import telnerex.msgs.web.App.UMDSProvider;
public class UMDSProviderOpsReq {
    private Integer operation;
    private UMDSProvider provider;
    public UMDSProviderOpsReq() { }
    public UMDSProviderOpsReq setOperation(Integer operation) { this.operation = operation; return this; }
    public UMDSProviderOpsReq setProvider(UMDSProvider provider) { this.provider = provider; return this; }
}
