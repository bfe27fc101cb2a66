package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.DBPointSolutionInfoResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class DBPointSolutionInfoResp {
    private List<DBPointSolutionInfo> dbSolutionInfo;
    private Error error;
    public DBPointSolutionInfoResp() { }
    public List<DBPointSolutionInfo> getDbSolutionInfo() { if (dbSolutionInfo == null) { dbSolutionInfo = new ArrayList<>(); } return dbSolutionInfo; }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
}
