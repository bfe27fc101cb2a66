package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.EntityActivityType: only the members the console calls. */
public enum EntityActivityType {
    BACKUP(1), RESTORE(2);
    private final int value;
    EntityActivityType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
