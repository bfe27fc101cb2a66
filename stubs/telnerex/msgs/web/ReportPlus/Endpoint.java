package telnerex.msgs.web.ReportPlus;
/* Stand-in for the backend message class ReportPlus.Endpoint: only the members the console calls. */
public enum Endpoint {
    DATABASE(0), HTTP(1);
    private final int value;
    Endpoint(int v) { value = v; }
    public int getEnumValue() { return value; }
}
