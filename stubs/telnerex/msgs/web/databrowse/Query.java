/*
 * The getters for aggrParam, dataParam, facetRequests and whereClause create and keep an empty
 * value on null; setters return this.
 */
package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.Query: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class Query {
    private AggrParam aggrParam;
    private DataParam dataParam;
    private FacetRequests facetRequests;
    private itemType fileOrFolder;
    private Integer isFacet;
    private String queryId;
    private QueryType type;
    private List<Criteria> whereClause;
    public Query() { }
    public AggrParam getAggrParam() { if (aggrParam == null) { aggrParam = new AggrParam(); } return aggrParam; }
    public DataParam getDataParam() { if (dataParam == null) { dataParam = new DataParam(); } return dataParam; }
    public FacetRequests getFacetRequests() { if (facetRequests == null) { facetRequests = new FacetRequests(); } return facetRequests; }
    public Query setFileOrFolder(itemType fileOrFolder) { this.fileOrFolder = fileOrFolder; return this; }
    public Query setIsFacet(Integer isFacet) { this.isFacet = isFacet; return this; }
    public Query setQueryId(String queryId) { this.queryId = queryId; return this; }
    public Query setType(QueryType type) { this.type = type; return this; }
    public List<Criteria> getWhereClause() { if (whereClause == null) { whereClause = new ArrayList<>(); } return whereClause; }
    public Query setWhereClause(List<Criteria> whereClause) { this.whereClause = whereClause; return this; }
}
