package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.DBBrowseResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.App.OracleInfo;
public class DBBrowseResp {
    private Error error;
    private List<String> mysqlContent;
    private List<OracleInfo> oracleContent;
    private List<String> pgsqlContent;
    private List<String> sybaseContent;
    public DBBrowseResp() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
    public List<String> getMysqlContent() { if (mysqlContent == null) { mysqlContent = new ArrayList<>(); } return mysqlContent; }
    public List<OracleInfo> getOracleContent() { if (oracleContent == null) { oracleContent = new ArrayList<>(); } return oracleContent; }
    public List<String> getPgsqlContent() { if (pgsqlContent == null) { pgsqlContent = new ArrayList<>(); } return pgsqlContent; }
    public List<String> getSybaseContent() { if (sybaseContent == null) { sybaseContent = new ArrayList<>(); } return sybaseContent; }
}
