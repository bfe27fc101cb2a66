package telnerex.msgs.web.IdxMetadata;
/* Stand-in for the backend message class IdxMetadata.AzureADObjectType: only the members the console calls. */
public enum AzureADObjectType {
    USER(0), GROUP(1), APPLICATION(2), SERVICE_PRINCIPAL(3), DEVICE(4), ROLE(5), ADMINISTRATIVE_UNIT(6);
    private final int value;
    AzureADObjectType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
