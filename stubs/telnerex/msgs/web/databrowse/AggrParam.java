package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.AggrParam: only the members the console calls. */
public class AggrParam {
    private AggrType aggrType;
    private FilteredBrowseField field;
    public AggrParam() { }
    public AggrParam setAggrType(AggrType aggrType) { this.aggrType = aggrType; return this; }
    public AggrParam setField(FilteredBrowseField field) { this.field = field; return this; }
}
