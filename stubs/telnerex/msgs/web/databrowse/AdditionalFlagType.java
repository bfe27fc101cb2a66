package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.AdditionalFlagType: only the members the console calls. */
public enum AdditionalFlagType {
    CI_FLAGS(0), GET_AD_MEMBERSHIP_DETAILS(1), USE_RECOVERY_POINT_ID(2);
    private final int value;
    AdditionalFlagType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
