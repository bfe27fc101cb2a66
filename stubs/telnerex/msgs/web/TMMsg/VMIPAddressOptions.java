package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.VMIPAddressOptions: only the members the console calls. */
public class VMIPAddressOptions {
    private String sourceIP;
    public VMIPAddressOptions() { }
    public String getSourceIP() { return sourceIP == null ? "" : sourceIP; }
}
