package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UMDSExternalGroupOpsReq: only the members the console calls. */
public class UMDSExternalGroupOpsReq {
    private UMDSGroup externalGroup;
    private Integer operation;
    public UMDSExternalGroupOpsReq() { }
    public UMDSExternalGroupOpsReq setExternalGroup(UMDSGroup externalGroup) { this.externalGroup = externalGroup; return this; }
    public UMDSExternalGroupOpsReq setOperation(Integer operation) { this.operation = operation; return this; }
}
