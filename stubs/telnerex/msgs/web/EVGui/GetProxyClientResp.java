package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.GetProxyClientResp: only the members the console calls. */
public class GetProxyClientResp {
    public GetProxyClientResp() { }
}
