package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ClientGroupOperationType: only the members the console calls. */
public enum ClientGroupOperationType {
    Create(0), Preview(1), Sync(2), Update(3);
    private final int value;
    ClientGroupOperationType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
