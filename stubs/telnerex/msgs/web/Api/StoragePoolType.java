package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.StoragePoolType: only the members the console calls. */
public enum StoragePoolType {
    NON_DEDUPLICATION(0), SECONDARY_COPY(1);
    private final int value;
    StoragePoolType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
