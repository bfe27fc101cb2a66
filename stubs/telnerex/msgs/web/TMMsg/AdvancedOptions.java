package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.AdvancedOptions: only the members the console calls. */
public class AdvancedOptions {
    private Boolean skipDisableNetworkAdapter;
    public AdvancedOptions() { }
    public AdvancedOptions setSkipDisableNetworkAdapter(Boolean skipDisableNetworkAdapter) { this.skipDisableNetworkAdapter = skipDisableNetworkAdapter; return this; }
}
