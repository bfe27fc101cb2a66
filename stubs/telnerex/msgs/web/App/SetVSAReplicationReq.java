package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SetVSAReplicationReq: only the members the console calls. */
import java.util.List;
public class SetVSAReplicationReq {
    private List<VSAReplicationInfo> siteInfo;
    public SetVSAReplicationReq() { }
    public SetVSAReplicationReq setSiteInfo(List<VSAReplicationInfo> siteInfo) { this.siteInfo = siteInfo; return this; }
}
