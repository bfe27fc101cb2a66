package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetSQLRestoreOptionsRequest: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.App.SQLDatabaseInfo;
public class GetSQLRestoreOptionsRequest {
    private Long pointInTime;
    private Integer restoreDbType;
    private MSSQLRestoreOperationType restoreType;
    private List<SQLDatabaseInfo> selectedDatabases;
    private Integer sourceInstanceId;
    public GetSQLRestoreOptionsRequest() { }
    public GetSQLRestoreOptionsRequest setPointInTime(Long pointInTime) { this.pointInTime = pointInTime; return this; }
    public GetSQLRestoreOptionsRequest setRestoreDbType(Integer restoreDbType) { this.restoreDbType = restoreDbType; return this; }
    public GetSQLRestoreOptionsRequest setRestoreType(MSSQLRestoreOperationType restoreType) { this.restoreType = restoreType; return this; }
    public GetSQLRestoreOptionsRequest setSelectedDatabases(List<SQLDatabaseInfo> selectedDatabases) { this.selectedDatabases = selectedDatabases; return this; }
    public GetSQLRestoreOptionsRequest setSourceInstanceId(Integer sourceInstanceId) { this.sourceInstanceId = sourceInstanceId; return this; }
}
