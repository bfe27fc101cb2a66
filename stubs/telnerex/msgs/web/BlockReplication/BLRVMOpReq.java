package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.BLRVMOpReq: only the members the console calls. */
public class BLRVMOpReq {
    private Integer appId;
    private Integer dstProxyClientId;
    private Boolean emergencyFailover;
    private Integer jobId;
    private BLRVMOperationType opType;
    private BlrVmOp vmBootInfo;
    public BLRVMOpReq() { }
    public BLRVMOpReq setAppId(Integer appId) { this.appId = appId; return this; }
    public BLRVMOpReq setDstProxyClientId(Integer dstProxyClientId) { this.dstProxyClientId = dstProxyClientId; return this; }
    public BLRVMOpReq setEmergencyFailover(Boolean emergencyFailover) { this.emergencyFailover = emergencyFailover; return this; }
    public BLRVMOpReq setJobId(Integer jobId) { this.jobId = jobId; return this; }
    public BLRVMOpReq setOpType(BLRVMOperationType opType) { this.opType = opType; return this; }
    public BlrVmOp getVmBootInfo() { if (vmBootInfo == null) { vmBootInfo = new BlrVmOp(); } return vmBootInfo; }
    public BLRVMOpReq setVmBootInfo(BlrVmOp vmBootInfo) { this.vmBootInfo = vmBootInfo; return this; }
}
