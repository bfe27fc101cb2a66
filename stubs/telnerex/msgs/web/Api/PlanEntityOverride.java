package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.PlanEntityOverride: only the members the console calls. */
public enum PlanEntityOverride {
    Optional(0);
    private final int value;
    PlanEntityOverride(int v) { value = v; }
    public int getEnumValue() { return value; }
}
