package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.OracleSubclientProp: only the members the console calls. */
public class OracleSubclientProp {
    private DbSubclientType dbSubclientType;
    public OracleSubclientProp() { }
    public DbSubclientType getDbSubclientType() { return dbSubclientType; }
}
