package telnerex.msgs.web.ReportPlus;
/* Stand-in for the backend message class ReportPlus.DataSource: only the members the console calls. */
public class DataSource {
    private CommCell commCell;
    private Endpoint endpoint;
    public DataSource() { }
    public CommCell getCommCell() { if (commCell == null) { commCell = new CommCell(); } return commCell; }
    public Endpoint getEndpoint() { return endpoint; }
}
