package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.UMDSProviderListResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.App.UMDSProvider;
public class UMDSProviderListResp {
    private List<UMDSProvider> providers;
    public UMDSProviderListResp() { }
    public List<UMDSProvider> getProviders() { if (providers == null) { providers = new ArrayList<>(); } return providers; }
}
