package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.VmGroups: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class VmGroups {
    private List<VmSequence> vmSequence;
    public VmGroups() { }
    public List<VmSequence> getVmSequence() { if (vmSequence == null) { vmSequence = new ArrayList<>(); } return vmSequence; }
}
