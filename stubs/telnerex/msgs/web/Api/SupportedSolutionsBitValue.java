package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.SupportedSolutionsBitValue: only the members the console calls. */
public enum SupportedSolutionsBitValue {
    VSA(0), ENDPOINT(1), DBS(2), EXCHANGE(3), OFFICE365(4), EBS(5), CAPPS(6), ARCHIVING(7), GDPR(8), FSO(9), CASE_MANAGER(10),
    OBJECT_STORAGE(11), REPLICATION(12), BIG_DATA_APPS(13), KUBERNETES(14), GSUITE(15), DYNAMICS365(16), EPIC(17);
    private final int value;
    SupportedSolutionsBitValue(int v) { value = v; }
    public int getEnumValue() { return value; }
}
