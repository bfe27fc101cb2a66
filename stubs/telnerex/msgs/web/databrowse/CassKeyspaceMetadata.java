package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.CassKeyspaceMetadata: only the members the console calls. */
public class CassKeyspaceMetadata {
    private String keyspaceName;
    public CassKeyspaceMetadata() { }
    public String getKeyspaceName() { return keyspaceName == null ? "" : keyspaceName; }
}
