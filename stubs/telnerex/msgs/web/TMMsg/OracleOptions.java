package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.OracleOptions: only the members the console calls. */
public class OracleOptions {
    private Integer level;
    public OracleOptions() { }
    public OracleOptions setLevel(Integer level) { this.level = level; return this; }
}
