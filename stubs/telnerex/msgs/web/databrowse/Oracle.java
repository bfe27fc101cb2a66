package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.Oracle: only the members the console calls. */
public class Oracle {
    private String depTables;
    public Oracle() { }
    public String getDepTables() { return depTables == null ? "" : depTables; }
}
