package telnerex.msgs.web.IdxMetadata;
/* Stand-in for the backend message class IdxMetadata.VMNetwork: only the members the console calls. */
public class VMNetwork {
    private Boolean hasPublicIP;
    private Integer id;
    private String label;
    private String name;
    private String subnet;
    public VMNetwork() { }
    public Boolean getHasPublicIP() { return hasPublicIP != null && hasPublicIP; }
    public Integer getId() { return id == null ? 0 : id; }
    public String getLabel() { return label == null ? "" : label; }
    public String getName() { return name == null ? "" : name; }
    public String getSubnet() { return subnet == null ? "" : subnet; }
}
