package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.OracleInstance: only the members the console calls. */
public class OracleInstance {
    private Boolean isOnDemand;
    private OracleUser oracleUser;
    private SqlConnect sqlConnect;
    public OracleInstance() { }
    public Boolean getIsOnDemand() { return isOnDemand != null && isOnDemand; }
    public OracleUser getOracleUser() { if (oracleUser == null) { oracleUser = new OracleUser(); } return oracleUser; }
    public SqlConnect getSqlConnect() { if (sqlConnect == null) { sqlConnect = new SqlConnect(); } return sqlConnect; }
}
