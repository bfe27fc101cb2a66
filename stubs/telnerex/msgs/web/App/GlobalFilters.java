package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GlobalFilters: only the members the console calls. */
public class GlobalFilters {
    private ListOperationType opType;
    public GlobalFilters() { }
    public GlobalFilters setOpType(ListOperationType opType) { this.opType = opType; return this; }
}
