package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.IPThresholds: only the members the console calls. */
import telnerex.msgs.web.Common.IPAddress;
public class IPThresholds {
    private Boolean enabled;
    private IPAddress ipAddress;
    public IPThresholds() { }
    public Boolean getEnabled() { return enabled != null && enabled; }
    public IPThresholds setEnabled(Boolean enabled) { this.enabled = enabled; return this; }
    public IPAddress getIpAddress() { if (ipAddress == null) { ipAddress = new IPAddress(); } return ipAddress; }
    public IPThresholds setIpAddress(IPAddress ipAddress) { this.ipAddress = ipAddress; return this; }
}
