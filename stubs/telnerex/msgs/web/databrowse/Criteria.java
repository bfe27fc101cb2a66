package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.Criteria: only the members the console calls. */
public class Criteria {
    private LogicalOperator connector;
    private FilteredBrowseCriteriaValue criteria;
    public Criteria() { }
    public Criteria setConnector(LogicalOperator connector) { this.connector = connector; return this; }
    public Criteria setCriteria(FilteredBrowseCriteriaValue criteria) { this.criteria = criteria; return this; }
}
