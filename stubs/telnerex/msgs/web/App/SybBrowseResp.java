package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SybBrowseResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class SybBrowseResp {
    private Error error;
    private SybaseLogID logId;
    private List<SybaseDatabaseDevice> sybDBDevices;
    private SybaseDBStatus sybDBStatus;
    private List<SybaseDB> sybDatabases;
    public SybBrowseResp() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
    public SybaseLogID getLogId() { if (logId == null) { logId = new SybaseLogID(); } return logId; }
    public List<SybaseDatabaseDevice> getSybDBDevices() { if (sybDBDevices == null) { sybDBDevices = new ArrayList<>(); } return sybDBDevices; }
    public SybaseDBStatus getSybDBStatus() { if (sybDBStatus == null) { sybDBStatus = new SybaseDBStatus(); } return sybDBStatus; }
    public List<SybaseDB> getSybDatabases() { if (sybDatabases == null) { sybDatabases = new ArrayList<>(); } return sybDatabases; }
}
