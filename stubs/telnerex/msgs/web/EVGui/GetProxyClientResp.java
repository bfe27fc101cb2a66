package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.GetProxyClientResp: only the members the console calls. */
public class GetProxyClientResp {
    private ProxyClientConfiguration config;
    public GetProxyClientResp() { }
}
