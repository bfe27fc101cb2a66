package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.PerformClientGroupReq: only the members the console calls. */
public class PerformClientGroupReq {
    private ClientGroupInfo clientGroupDetail;
    private ClientGroupOperationType clientGroupOperationType;
    public PerformClientGroupReq() { }
    public PerformClientGroupReq setClientGroupDetail(ClientGroupInfo clientGroupDetail) { this.clientGroupDetail = clientGroupDetail; return this; }
    public PerformClientGroupReq setClientGroupOperationType(ClientGroupOperationType clientGroupOperationType) { this.clientGroupOperationType = clientGroupOperationType; return this; }
}
