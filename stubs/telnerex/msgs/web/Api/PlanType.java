package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.PlanType: only the members the console calls. */
public enum PlanType {
    EXCHANGE(0), MSP(1), FS(2), SNAP(3), VSA(4), DC(5), ARCHIVER(6);
    private final int value;
    PlanType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
