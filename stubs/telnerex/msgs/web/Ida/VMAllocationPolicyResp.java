package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.VMAllocationPolicyResp: only the members the console calls. */
public class VMAllocationPolicyResp {
    private Entity entity;
    private Integer errorCode;
    private String errorMessage;
    public VMAllocationPolicyResp() { }
}
