package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.VMAllocationPolicyResp: only the members the console calls. */
public class VMAllocationPolicyResp {
    public VMAllocationPolicyResp() { }
}
