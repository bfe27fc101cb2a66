package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.AdvancedProperties: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class AdvancedProperties {
    private Long additionalFlags;
    private List<NetworkCard> networkCards;
    public AdvancedProperties() { }
    public Long getAdditionalFlags() { return additionalFlags == null ? 0L : additionalFlags; }
    public AdvancedProperties setAdditionalFlags(Long additionalFlags) { this.additionalFlags = additionalFlags; return this; }
    public List<NetworkCard> getNetworkCards() { if (networkCards == null) { networkCards = new ArrayList<>(); } return networkCards; }
}
