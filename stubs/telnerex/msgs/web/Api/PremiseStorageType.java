package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.PremiseStorageType: only the members the console calls. */
public enum PremiseStorageType {
    HYBRID(0), OWN_STORAGE(1), RENTED(2);
    private final int value;
    PremiseStorageType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
