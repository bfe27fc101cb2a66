package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DomainServiceType: only the members the console calls. */
public enum DomainServiceType {
    COMMSERVE(0), UNKNOWN(1);
    private final int value;
    DomainServiceType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
