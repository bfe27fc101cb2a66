package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.Features: only the members the console calls. */
public enum Features {
    DLP(0), LAPTOP(1);
    private final int value;
    Features(int v) { value = v; }
    public int getEnumValue() { return value; }
}
