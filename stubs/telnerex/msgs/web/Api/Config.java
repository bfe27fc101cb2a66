package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.Config: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class Config {
    private List<VmGroups> vmGroups;
    public Config() { }
    public List<VmGroups> getVmGroups() { if (vmGroups == null) { vmGroups = new ArrayList<>(); } return vmGroups; }
}
