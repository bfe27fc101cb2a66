package telnerex.msgs.web.GuiServer;
/* Stand-in for the backend message class GuiServer.Operation: only the members the console calls. */
public enum Operation {
    RENEW(0), REVOKE(1), SET(2), TEMPORARY(3);
    private final int value;
    Operation(int v) { value = v; }
    public int getEnumValue() { return value; }
}
