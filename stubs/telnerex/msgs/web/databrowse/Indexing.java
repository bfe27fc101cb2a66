package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.Indexing: only the members the console calls. */
public class Indexing {
    private Integer cassandraFileType;
    private String objectGUID;
    public Indexing() { }
    public Integer getCassandraFileType() { return cassandraFileType == null ? 0 : cassandraFileType; }
    public Integer getCassandraFileType(boolean create) { return create ? getCassandraFileType() : cassandraFileType; }
    public String getObjectGUID() { return objectGUID == null ? "" : objectGUID; }
}
