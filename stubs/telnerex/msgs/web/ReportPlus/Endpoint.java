package telnerex.msgs.web.ReportPlus;
/* Stand-in for the backend message class ReportPlus.Endpoint: only the members the console calls. */
public enum Endpoint {
    ;
    private final int value;
    Endpoint(int v) { value = v; }
    public int getEnumValue() { return value; }
}
