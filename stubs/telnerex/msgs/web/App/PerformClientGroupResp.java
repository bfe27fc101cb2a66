package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.PerformClientGroupResp: only the members the console calls. */
public class PerformClientGroupResp {
    private ClientGroupInfo clientGroupDetail;
    private String metaInfo;
    public PerformClientGroupResp() { }
    public ClientGroupInfo getClientGroupDetail() { if (clientGroupDetail == null) { clientGroupDetail = new ClientGroupInfo(); } return clientGroupDetail; }
    public String getMetaInfo() { return metaInfo == null ? "" : metaInfo; }
}
