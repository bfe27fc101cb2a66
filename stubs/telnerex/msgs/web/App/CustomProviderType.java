package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CustomProviderType: only the members the console calls. */
import java.util.List;
public class CustomProviderType {
    private List<CustomProviderAttribute> attributes;
    private Integer providerTypeId;
    public CustomProviderType() { }
    public CustomProviderType setAttributes(List<CustomProviderAttribute> attributes) { this.attributes = attributes; return this; }
    public CustomProviderType setProviderTypeId(Integer providerTypeId) { this.providerTypeId = providerTypeId; return this; }
}
