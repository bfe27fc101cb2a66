package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetDBStatusResp: only the members the console calls. */
public class GetDBStatusResp {
    private Integer dBStatus;
    private GenericResp error;
    public GetDBStatusResp() { }
    public Integer getDBStatus() { return dBStatus == null ? 0 : dBStatus; }
    public GenericResp getError() { if (error == null) { error = new GenericResp(); } return error; }
}
