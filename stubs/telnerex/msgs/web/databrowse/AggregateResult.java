package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.AggregateResult: only the members the console calls. */
public class AggregateResult {
    private Integer result;
    public AggregateResult() { }
    public Integer getResult() { return result == null ? 0 : result; }
}
