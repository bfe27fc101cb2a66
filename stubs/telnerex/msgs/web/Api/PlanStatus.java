package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.PlanStatus: only the members the console calls. */
public enum PlanStatus {
    Enabled(0);
    private final int value;
    PlanStatus(int v) { value = v; }
    public int getEnumValue() { return value; }
}
