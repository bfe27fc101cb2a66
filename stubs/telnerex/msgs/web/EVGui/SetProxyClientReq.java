package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.SetProxyClientReq: only the members the console calls. */
public class SetProxyClientReq {
    private ProxyClientConfiguration config;
    public SetProxyClientReq() { }
    public SetProxyClientReq setConfig(ProxyClientConfiguration config) { this.config = config; return this; }
}
