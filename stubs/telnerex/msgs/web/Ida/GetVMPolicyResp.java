package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.GetVMPolicyResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetVMPolicyResp {
    private List<VMAllocationPolicy> policy;
    public GetVMPolicyResp() { }
    public List<VMAllocationPolicy> getPolicy() { if (policy == null) { policy = new ArrayList<>(); } return policy; }
}
