package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.PlanEntities: only the members the console calls. */
public enum PlanEntities {
    StoragePolicy(0), SchedulePolicy(1), SubclientPolicy(2);
    private final int value;
    PlanEntities(int v) { value = v; }
    public int getEnumValue() { return value; }
}
