package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SetSNMPV3ConfigReq: only the members the console calls. */
import java.util.List;
public class SetSNMPV3ConfigReq {
    private List<SNMPv3Info> snmpv3Info;
    public SetSNMPV3ConfigReq() { }
}
