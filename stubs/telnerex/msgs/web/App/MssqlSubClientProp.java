package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.MssqlSubClientProp: only the members the console calls. */
public class MssqlSubClientProp {
    private SqlSubClientType sqlSubclientType;
    public MssqlSubClientProp() { }
    public SqlSubClientType getSqlSubclientType() { return sqlSubclientType; }
}
