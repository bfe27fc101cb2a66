package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.VMAllocationPolicyReq: only the members the console calls. */
public class VMAllocationPolicyReq {
    private VMPolicyAction action;
    private VMAllocationPolicy policy;
    public VMAllocationPolicyReq() { }
    public VMAllocationPolicyReq setAction(VMPolicyAction action) { this.action = action; return this; }
    public VMAllocationPolicyReq setPolicy(VMAllocationPolicy policy) { this.policy = policy; return this; }
}
