/*
 * Fluent setters return this; the four getters create and keep an empty object when their field is
 * null, so repeated calls share one instance.
 */
package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.BrowseRequest: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.CvEntities.GenericEntity;
public class BrowseRequest {
    private BrowseAdvancedOptions advOptions;
    private GenericEntity entity;
    private ClientEntity ma;
    private Mode mode;
    private BrowseOperation opType;
    private BrowseOptions options;
    private List<BrowsePath> paths;
    private List<Query> queries;
    private Session session;
    private TimeRange timeRange;
    public BrowseRequest() { }
    public BrowseRequest setAdvOptions(BrowseAdvancedOptions advOptions) { this.advOptions = advOptions; return this; }
    public BrowseRequest setEntity(GenericEntity entity) { this.entity = entity; return this; }
    public ClientEntity getMa() { if (ma == null) { ma = new ClientEntity(); } return ma; }
    public BrowseRequest setMa(ClientEntity ma) { this.ma = ma; return this; }
    public Mode getMode() { if (mode == null) { mode = new Mode(); } return mode; }
    public BrowseRequest setOpType(BrowseOperation opType) { this.opType = opType; return this; }
    public BrowseRequest setOptions(BrowseOptions options) { this.options = options; return this; }
    public BrowseRequest setPaths(List<BrowsePath> paths) { this.paths = paths; return this; }
    public BrowseRequest setQueries(List<Query> queries) { this.queries = queries; return this; }
    public Session getSession() { if (session == null) { session = new Session(); } return session; }
    public TimeRange getTimeRange() { if (timeRange == null) { timeRange = new TimeRange(); } return timeRange; }
}
