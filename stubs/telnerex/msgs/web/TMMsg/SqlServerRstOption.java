package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.SqlServerRstOption: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class SqlServerRstOption {
    private List<String> database;
    private List<String> device;
    private List<String> deviceInfo;
    private PointInTime pointInTime;
    private Boolean pointOfTimeRst;
    private List<String> restoreSource;
    private String restoreToDiskPath;
    private SqlRestoreType sqlRestoreType;
    public SqlServerRstOption() { }
    public SqlServerRstOption setDatabase(List<String> database) { this.database = database; return this; }
    public SqlServerRstOption setDevice(List<String> device) { this.device = device; return this; }
    public List<String> getDeviceInfo() { if (deviceInfo == null) { deviceInfo = new ArrayList<>(); } return deviceInfo; }
    public SqlServerRstOption setDeviceInfo(List<String> deviceInfo) { this.deviceInfo = deviceInfo; return this; }
    public PointInTime getPointInTime() { if (pointInTime == null) { pointInTime = new PointInTime(); } return pointInTime; }
    public Boolean getPointOfTimeRst() { return pointOfTimeRst != null && pointOfTimeRst; }
    public SqlServerRstOption setRestoreSource(List<String> restoreSource) { this.restoreSource = restoreSource; return this; }
    public String getRestoreToDiskPath() { return restoreToDiskPath == null ? "" : restoreToDiskPath; }
    public SqlServerRstOption setSqlRestoreType(SqlRestoreType sqlRestoreType) { this.sqlRestoreType = sqlRestoreType; return this; }
}
