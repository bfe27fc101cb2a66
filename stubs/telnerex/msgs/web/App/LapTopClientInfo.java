package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.LapTopClientInfo: only the members the console calls. */
import telnerex.msgs.web.CvEntities.ClientEntity;
public class LapTopClientInfo {
    private ClientEntity client;
    private Long lastBackupTime;
    private String osName;
    private String userName;
    public LapTopClientInfo() { }
}
