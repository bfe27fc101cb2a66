package telnerex.msgs.web.IdxMetadata;
/* Stand-in for the backend message class IdxMetadata.VMNetworks: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class VMNetworks {
    private List<VMNetwork> nic;
    public VMNetworks() { }
    public List<VMNetwork> getNic() { if (nic == null) { nic = new ArrayList<>(); } return nic; }
}
