package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.BrowseMetaData: only the members the console calls. */
import telnerex.msgs.web.IdxMetadata.VirtualServerIdxMetaData;
public class BrowseMetaData {
    private CassKeyspaceMetadata cassKeyspaceMetadata;
    private CassTableMetadata cassTableMetadata;
    private ExchDataV2 exchDataV2;
    private Indexing indexing;
    private MongoDBDatabaseInfo mongoDBDatabaseInfo;
    private Oracle oracle;
    private String splunkMetadata;
    private VirtualServerIdxMetaData virtualServerMetaData;
    public BrowseMetaData() { }
    public CassKeyspaceMetadata getCassKeyspaceMetadata() { if (cassKeyspaceMetadata == null) { cassKeyspaceMetadata = new CassKeyspaceMetadata(); } return cassKeyspaceMetadata; }
    public CassKeyspaceMetadata getCassKeyspaceMetadata(boolean create) { if (create && cassKeyspaceMetadata == null) { cassKeyspaceMetadata = new CassKeyspaceMetadata(); } return cassKeyspaceMetadata; }
    public CassTableMetadata getCassTableMetadata() { if (cassTableMetadata == null) { cassTableMetadata = new CassTableMetadata(); } return cassTableMetadata; }
    public ExchDataV2 getExchDataV2() { if (exchDataV2 == null) { exchDataV2 = new ExchDataV2(); } return exchDataV2; }
    public Indexing getIndexing() { if (indexing == null) { indexing = new Indexing(); } return indexing; }
    public Indexing getIndexing(boolean create) { if (create && indexing == null) { indexing = new Indexing(); } return indexing; }
    public MongoDBDatabaseInfo getMongoDBDatabaseInfo() { if (mongoDBDatabaseInfo == null) { mongoDBDatabaseInfo = new MongoDBDatabaseInfo(); } return mongoDBDatabaseInfo; }
    public Oracle getOracle() { if (oracle == null) { oracle = new Oracle(); } return oracle; }
    public String getSplunkMetadata(boolean create) { return create && splunkMetadata == null ? "" : splunkMetadata; }
    public VirtualServerIdxMetaData getVirtualServerMetaData() { if (virtualServerMetaData == null) { virtualServerMetaData = new VirtualServerIdxMetaData(); } return virtualServerMetaData; }
}
