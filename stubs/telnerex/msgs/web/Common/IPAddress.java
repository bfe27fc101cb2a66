package telnerex.msgs.web.Common;
/* Stand-in for the backend message class Common.IPAddress: only the members the console calls. */
public class IPAddress {
    private String address;
    private Integer subnet;
    public IPAddress() { }
    public String getAddress() { return address == null ? "" : address; }
    public IPAddress setAddress(String address) { this.address = address; return this; }
    public Integer getSubnet() { return subnet == null ? 0 : subnet; }
    public IPAddress setSubnet(Integer subnet) { this.subnet = subnet; return this; }
}
