package telnerex.msgs.web.IdxMetadata;
/* Stand-in for the backend message class IdxMetadata.AzureADObjectType: only the members the console calls. */
public enum AzureADObjectType {
    ;
    private final int value;
    AzureADObjectType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
