package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UMDSProviderAttributeMap: only the members the console calls. */
import java.util.List;
public class UMDSProviderAttributeMap {
    private List<CustomProviderAttribute> attributes;
    public UMDSProviderAttributeMap() { }
}
