package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetSNMPV3ConfigResp: only the members the console calls. */
import java.util.List;
public class GetSNMPV3ConfigResp {
    private List<SNMPv3Info> snmpv3Info;
    public GetSNMPV3ConfigResp() { }
}
