package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.OracleEBSConfig: only the members the console calls. */
import telnerex.msgs.web.CvEntities.VirtualAppEntity;
public class OracleEBSConfig {
    private VirtualAppEntity vApp;
    public OracleEBSConfig() { }
    public OracleEBSConfig setVApp(VirtualAppEntity vApp) { this.vApp = vApp; return this; }
}
