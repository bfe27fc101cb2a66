package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.PostgreSQLSubclientProp: only the members the console calls. */
public class PostgreSQLSubclientProp {
    private Integer subclientTypeFlag;
    public PostgreSQLSubclientProp() { }
    public Integer getSubclientTypeFlag() { return subclientTypeFlag == null ? 0 : subclientTypeFlag; }
}
